/*
 * Background loop that builds time and date strings from LaunchActivity every 500 ms and passes
 * them to its handler, which owns the views. It stops once the activity's destroyed flag is set.
 */
package com.fentalix.screensaver.duomeng;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

final class LaunchTimeThread extends Thread {

	private LaunchActivity activity;

	LaunchTimeThread(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		Log.i("ScreenSaverActivity", "ScreenSaverActivityrun");
		Message msg = null;
		Bundle b = null;
		// A do-while runs at least once; destroyed is checked only after each sleep, so the loop
		// can outlast it by up to one 500 ms pause.
		do {
			Log.i("ScreenSaverActivity", "ScreenSaverActivityIS_SCREEN_RUNNINGwhile");
			Log.i("ScreenSaverActivity", "ScreenSaverActivityIS_SCREEN_RUNNING" + ScreenSaverService.screenOn);
			// While the screen is off, the loop only sleeps and sends nothing.
			if (ScreenSaverService.screenOn) {
				try {
					msg = new Message();
					// 如果为开启，设定消息
					if (activity.timerEnabled) {
						// When the timer is off, what stays 0 and the handler's default branch
						// gets the message.
						msg.what = 1;
					}
					b = new Bundle();
					b.putString("time", activity.getTimeText());
					b.putString("date", activity.getDateText());
					msg.setData(b);
					// Any exception while building or sending is dropped, and the loop goes on to
					// the next pause.
					activity.handler.sendMessage(msg);
					b = null;
					msg = null;
				} catch (Exception e) {
				} finally {
					if (msg != null || b != null) {
						b = null;
						msg = null;
					}
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (!activity.destroyed);

	}
}
