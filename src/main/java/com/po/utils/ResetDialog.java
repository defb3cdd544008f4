/*
 * Builds a two-button confirmation dialog from the dialog_reset layout, with its panel at three
 * quarters of the default display width and its height wrapped to the content. The constructor
 * only reads the display. builder() must run first, because it inflates the view and creates the
 * Dialog that the button setters and show() use. Each setter installs a click handler that calls
 * the caller's listener and then dismisses the dialog, and returns this so calls can be chained.
 */
package com.po.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.po.tyrecheck.R;

public class ResetDialog {
	private Context context;
	private Dialog dialog;
	private RelativeLayout rl_parrent;
	private Button bt_pos;
	private Button bt_neg;
	
	private Display display;
	
	@SuppressWarnings("deprecation")
	public ResetDialog(Context context){
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	@SuppressLint("InflateParams") 
	public ResetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_reset, null);
		rl_parrent = (RelativeLayout) view.findViewById(R.id.rl_parrent);
		bt_neg = (Button) view.findViewById(R.id.bt_neg);		
		bt_pos = (Button) view.findViewById(R.id.bt_pos);
		dialog = new Dialog(context, R.style.CommonDialogStyle);//CommonDialogStyle
		dialog.setContentView(view);
		rl_parrent.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth()*.75),ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}
	public ResetDialog setPositiveButton(final View.OnClickListener listener){
		// Calling a setter again replaces the earlier handler, because a View keeps only one click
		// listener.
		bt_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	public ResetDialog setNegativeButton(final View.OnClickListener listener){
		bt_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	public void show(){
		dialog.show();
	}
}
