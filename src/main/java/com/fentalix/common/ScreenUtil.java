package com.fentalix.common;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public final class ScreenUtil {
	private static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
	}

	/**
	 * Pixels of the default display in its current rotation, so width and height swap when the
	 * device turns.
	 */
	public static int getScreenWidth(Context context) {
		return getDisplay(context).getWidth();
	}

	public static int getScreenHeight(Context context) {
		return getDisplay(context).getHeight();
	}
}
