/*
 * Background loop for the lock screen that, every 500 ms while the screen is on, builds the time
 * and date text and sends it to the activity's handler, which owns the views. It reloads
 * timer_islive each time and stops after onStop sets the activity's finished flag.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

final class TimeUpdateThread extends Thread {

	private ScreenSaverActivity activity;

	TimeUpdateThread(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = null;
		Bundle b = null;
		// A do-while runs once before finished is first checked, and after finished is set it can
		// run for up to one more 500 ms pause.
		do {
			// While the screen is off, the loop only sleeps.
			if (ScreenSaverService.screenOn) {
				try {
					msg = new Message();
					// 如果为开启，设定消息
					SharedPreferences sharedPreferences = activity.context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
			    	// Reloading the preference each time lets a change in settings switch the
			    	// clock on or off while the screen is showing.
			    	activity.timerEnabled = sharedPreferences.getBoolean("timer_islive", true);
					if (activity.timerEnabled) {
						msg.what = 1;
					}
					b = new Bundle();
					// The strings are built even when what stays 0; the handler then ignores them.
					b.putString("time", activity.currentTimeText());
					b.putString("date", activity.currentDateText());
					msg.setData(b);
					// Any exception while building or sending is dropped, and the next tick tries
					// again.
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
				// The screen-off branch pauses for the same 500 ms so the loop does not spin while
				// waiting.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (!activity.finished);
	}

}
