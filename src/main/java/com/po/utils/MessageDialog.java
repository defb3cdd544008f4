/*
 * Builds a message dialog from the dialog_search layout, with its panel at three quarters of the
 * display width and both the panel and the text view set to the caller-given height.
 * builder(height) must be called before the other methods, because it creates the Dialog and the
 * views they use.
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

public class MessageDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout ll_parrent;
	private TextView tv_message;
	
	private Display display;
	
	@SuppressWarnings("deprecation")
	public MessageDialog(Context context){
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	@SuppressLint("InflateParams") 
	public MessageDialog builder(int height) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
		ll_parrent = (LinearLayout) view.findViewById(R.id.ll_parrent);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		// The cast assumes the message view sits directly inside a LinearLayout; only its height
		// is changed, and its other layout values stay as inflated.
		LinearLayout.LayoutParams temp_params = (LinearLayout.LayoutParams) tv_message.getLayoutParams();
		temp_params.height = height;
		tv_message.setLayoutParams(temp_params);
		dialog = new Dialog(context, R.style.CommonDialogStyle);//CommonDialogStyle
		dialog.setContentView(view);
		ll_parrent.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth()*.75),height));
		return this;
	}
	public void show(){
		dialog.show();
	}
	public void setMessage(String message){
		// Null or empty messages are ignored, so the previous text stays on screen.
		if(!TextUtils.isEmpty(message))
			tv_message.setText(message);
	}
	public boolean isShowing(){
		return dialog.isShowing();
	}
	public void cancel(){
		dialog.cancel();
	}
}
