package com.po.utils;

import android.content.Context;
import android.util.Log;

/**
 * 异常捕获：记录未捕获的异常，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly, so every getInstance call returns the same handler.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * MainActivity may run onCreate twice, so an init that finds itself installed keeps the
	 * handler it replaced the first time.
	 */
	public void init(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The exception is logged first and then passed to the earlier handler. With no earlier
		// handler, it is only logged.
		LogUtil.e("CrashHandler", thread.getName() + " " + Log.getStackTraceString(ex));
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
