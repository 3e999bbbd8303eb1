/*
 * Applies clock and date strings from TimeUpdateThread on the lock screen's thread, setting the
 * asset font and the text on the two text views.
 */
package com.fentalix.screensaver.duomeng;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

//更新时间日期
final class TimeHandler extends Handler {

	private ScreenSaverActivity activity;
	
	TimeHandler(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {
		// Code 1 is sent only while timer_islive is on; messages with code 0 fall to the default
		// branch and leave the views as they were.
		switch (msg.what) {
		case 1:
			String timeText = msg.getData().getString("time");
			String dateText = msg.getData().getString("date");
			Log.i("ScreenSaverActivity","ScreenSaverActivitymHandler");
			// The font is loaded from assets again on every message, about twice a second.
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/en1.ttf");
			activity.timeView.setTypeface(tf);
			activity.dateView.setTypeface(tf);
			
			// Text is set only when both strings are present in the bundle.
			if (timeText != null && dateText != null) {
				
				activity.timeView.setText(timeText);
				activity.dateView.setText(dateText);
			}
			break;
		default:
			break;
		}
	}
}
