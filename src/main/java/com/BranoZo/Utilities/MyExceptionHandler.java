package com.BranoZo.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

/**
 * On an uncaught exception, starts the given screen again in a new task and ends the process, so
 * the app restarts instead of showing the crash dialog.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Activity activity;
	private final Class<?> restartWith;

	public MyExceptionHandler(Activity activity, Class<?> restartWith) {
		this.activity = activity;
		this.restartWith = restartWith;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		throwable.printStackTrace();
		Intent intent = new Intent(activity, restartWith);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		Process.killProcess(Process.myPid());
	}
}
