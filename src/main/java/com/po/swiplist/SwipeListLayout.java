/*
 * Lets a list row's top child be dragged left, no further than the width of the child beneath it,
 * and settles it fully open or fully closed. ViewDragHelper receives the whole touch stream
 * through onInterceptTouchEvent and onTouchEvent, while its callback lets only the item be
 * captured and clamps its position. A release and a direct call both go through setStatus, which
 * records the new status, announces the start, and then either animates through the settle
 * runnable frame by frame or jumps at once. onStatusChanged fires only when the item has come to
 * rest. The layout needs the action as its first child and the item as its second, and onLayout
 * puts the open offset back after each layout pass.
 */
package com.po.swiplist;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose top child (the item) slides left to uncover the child behind it (the action).
 */
public class SwipeListLayout extends FrameLayout {

	public enum Status {
		Open, Close
	}

	public interface OnSwipeStatusListener {
		void onStatusChanged(Status status);

		void onStartCloseAnimation();

		void onStartOpenAnimation();
	}

	private View hiddenView;
	private View itemView;
	private ViewDragHelper mDragHelper;
	private Status status = Status.Close;
	private OnSwipeStatusListener listener;

	/**
	 * Drives one settle animation: while continueSettling reports the item still moving it reposts
	 * itself for the next frame, and the frame on which it stops reports the status that setStatus
	 * recorded.
	 */
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			if (mDragHelper.continueSettling(false)) {
				ViewCompat.postOnAnimation(SwipeListLayout.this, this);
			} else if (listener != null) {
				listener.onStatusChanged(status);
			}
		}
	};

	public SwipeListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the top child moves; touches that start on the action view never begin a
				// drag.
				return child == itemView;
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				// ViewDragHelper only intercepts horizontal drags over clickable children when
				// this range is nonzero, so an action of width 0 cannot be dragged.
				return hiddenView.getWidth();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Keeps left between minus the action's width and 0, so with a 200 px action a
				// left of -250 becomes -200 and a left of 30 becomes 0.
				return Math.max(-hiddenView.getWidth(), Math.min(0, left));
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				// Past half of the action's width the row settles open, else it closes again.
				setStatus(-itemView.getLeft() > hiddenView.getWidth() / 2 ? Status.Open : Status.Close, true);
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// FrameLayout draws later children on top, so the first inflated child lies behind and the
		// second covers it.
		hiddenView = getChildAt(0);
		itemView = getChildAt(1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (status == Status.Open) {
			// FrameLayout's layout puts the item back at left 0, so an open row shifts it again;
			// without this a relayout would show the row closed while status stays Open.
			itemView.offsetLeftAndRight(-hiddenView.getWidth());
		}
	}

	public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
		this.listener = listener;
	}

	public void setStatus(Status status, boolean smooth) {
		this.status = status;
		// Open leaves the item at minus the action's width, for example -200 for a 200 px action;
		// Close returns it to 0.
		int left = status == Status.Open ? -hiddenView.getWidth() : 0;
		if (listener != null) {
			if (status == Status.Open) {
				listener.onStartOpenAnimation();
			} else {
				listener.onStartCloseAnimation();
			}
		}
		// smoothSlideViewTo returns false when the item is already at the target, so that case and
		// the non-smooth case both jump and report at once instead of waiting for settle.
		if (smooth && mDragHelper.smoothSlideViewTo(itemView, left, 0)) {
			ViewCompat.postOnAnimation(this, settle);
		} else {
			// Offsets by the difference from the current position: at -50 with a target of -200
			// the item moves by -150.
			itemView.offsetLeftAndRight(left - itemView.getLeft());
			if (listener != null) {
				listener.onStatusChanged(status);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		// Claims every touch so that the helper keeps receiving the rest of the gesture after it
		// starts here.
		return true;
	}
}
