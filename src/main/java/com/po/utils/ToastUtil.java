/*
 * Shows toasts through one shared static Toast, cancelling the previous one first so that a new
 * message replaces it instead of queueing behind it.
 */
package com.po.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast对话框
 * 
 */
public class ToastUtil {

	private static Toast toast;

	public static void showMessage(Context context, final String message) {
		showMessage(context, message, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(Context context, final String message) {
		showMessage(context, message, Toast.LENGTH_LONG);
	}

	private static void showMessage(Context context, final String message, final int duration) {
      // Null only before the first message.
      if(toast!=null){
    	  toast.cancel();
      }
	 toast=Toast.makeText(context, message, duration);
	 toast.show();
	}
}
