/*
 * Runnable posted by ScreenSaverActivity 200 ms after onCreate that changes the window type when
 * the home_isuse preference is on.
 */
package com.fentalix.screensaver.duomeng;

import android.view.WindowManager;

final class SaverWindowTask implements Runnable {

	private ScreenSaverActivity activity;

	SaverWindowTask(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// homeEnabled comes from the home_isuse preference and defaults to true.
		if (activity.homeEnabled)
			activity.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}
}
