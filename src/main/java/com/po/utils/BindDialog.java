/*
 * Builds a modal dialog from the dialog_bind layout with one text field and two buttons, sized to
 * three quarters of the default display width. The constructor only captures the context and
 * display. builder() must run before any other method, because it inflates the view and creates
 * the Dialog that the setters, show() and getInput() all use. Each button setter wraps the
 * caller's listener so that the dialog is dismissed after the listener runs, and returns this for
 * chaining.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.po.tyrecheck.R;

public class BindDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout ll_parrent;
	private Button bt_pos;
	private Button bt_neg;
	private EditText et_input;
	private Display display;
	private String str_input;	
	
	@SuppressWarnings("deprecation")
	public BindDialog(Context context){
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	@SuppressLint("InflateParams") 
	public BindDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind, null);
		ll_parrent = (LinearLayout) view.findViewById(R.id.ll_parrent);
		et_input = (EditText) view.findViewById(R.id.et_input);
		et_input.addTextChangedListener(new CustomTextWatcher(et_input));
		bt_neg = (Button) view.findViewById(R.id.bt_neg);		
		bt_pos = (Button) view.findViewById(R.id.bt_pos);
		dialog = new Dialog(context, R.style.CommonDialogStyle);//CommonDialogStyle
		dialog.setContentView(view);
		// Width example: on a 1080-pixel-wide display, (int)(1080*.75) gives 810 pixels; the
		// height wraps the content.
		ll_parrent.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth()*.75),ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}
	public BindDialog setPositiveButton(final View.OnClickListener listener){
		bt_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	public BindDialog setNegativeButton(final View.OnClickListener listener){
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
	/**
	 * Reads the field's text at the moment of the call, so it returns whatever is typed then.
	 */
	public String getInput(){
		return et_input.getText().toString();
	}
}
