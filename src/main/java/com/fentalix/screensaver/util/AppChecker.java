package com.fentalix.screensaver.util;

import android.app.ActivityManager;
import android.content.Context;

import com.fentalix.screensaver.duomeng.ScreenSaverService;

/**
 * 屏保开关检查：屏保服务在运行即为开启
 */
public final class AppChecker {
	/**
	 * Whether ScreenSaverService is among the running services.
	 */
	public static boolean isSaverRunning(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so the list is never cut short.
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (ScreenSaverService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check and canLaunch answer the same thing: whether the saver service is running.
	 */
	public static boolean check(Context context) {
		return isSaverRunning(context);
	}

	public static boolean canLaunch(Context context) {
		return isSaverRunning(context);
	}
}
