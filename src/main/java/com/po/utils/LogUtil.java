/*
 * Static wrappers over android.util.Log; the one-argument forms use the fixed tag "AA", and every
 * call is dropped when the isDebug constant is false.
 */
package com.po.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "AA";

	//应用的打印开关
	private static final boolean isDebug = true;

	private LogUtil() {
	}

	public static void e(String msg){
		e(TAG,msg);
	}
	public static void e(String tag,String msg) {
		if (isDebug) {
			Log.e(tag,msg);
		}
	}

	public static void d(String msg){
		d(TAG,msg);
	}
	public static void d(String tag,String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String msg){
		i(TAG,msg);
	}
	public static void i(String tag,String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}
