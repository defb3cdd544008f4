/*
 * Wraps an Android Dialog that shows the dialog_search layout with a message text. The constructor
 * only reads the default display; builder() must run before show, hide, setTime, isShowing or
 * cancel, because those use the dialog and text view it creates. builder returns this so calls can
 * be chained.
 */
package com.po.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.po.tyrecheck.R;

// 显示查询动画
public class SearchDialog {

	private Context context;	
	private TextView tv_time; // 时间
	private LinearLayout ll_parrent;
	private Dialog dialog;
	private Display display; //	显示

	// 初始化
	public SearchDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	// 构造
	@SuppressLint("InflateParams")
	public SearchDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
		// 获取自定义Dialog布局中的控件
		ll_parrent = (LinearLayout) view.findViewById(R.id.ll_parrent);
		tv_time =  (TextView) view.findViewById(R.id.tv_message);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.CommonDialogStyle);
		dialog.setContentView(view);
		// 调整dialog背景大小
		ll_parrent.setLayoutParams(new  FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}
		
	// 显示dialog
	public void show() {
		dialog.show();
	}

	// 隐藏dialog
	public void hide() {
		// hide keeps the dialog for a later show, unlike cancel, which dismisses it.
		dialog.hide();
	}
	
	// 设置时间
	public void setTime(String time){
		// A null or empty time leaves the previous text unchanged.
		if(!TextUtils.isEmpty(time)){
			tv_time.setText(time);
		}
	}
	
	// dialog正在显示
	public boolean isShowing(){
		return dialog.isShowing();
	}

	// 取消dialog
	public void cancel(){
		dialog.cancel();
	}
}
