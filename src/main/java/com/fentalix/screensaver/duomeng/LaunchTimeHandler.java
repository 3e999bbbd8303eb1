/*
 * Applies clock and date strings from the launch screen's timer thread on the thread that owns
 * this handler. The strings arrive in the message bundle under "time" and "date".
 */
package com.fentalix.screensaver.duomeng;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LaunchTimeHandler extends Handler {

	private LaunchActivity activity;
	
	LaunchTimeHandler(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only code 1 updates the views; the timer thread sends 1 only when its timerEnabled flag
		// is set.
		case 1:
			Log.i("LaunchActivity", "LaunchActivityhandler");
			String timeText = msg.getData().getString("time");
			String dateText = msg.getData().getString("date");
			
			// The font is loaded from assets again on every message, so about twice a second while
			// the thread runs.
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/en1.ttf");
			
			activity.timeView.setTypeface(tf);
			activity.dateView.setTypeface(tf);
			
			// Text is set only when both strings are present, so a bundle missing either key
			// leaves the previous clock shown.
			if (timeText != null && dateText != null) {
				activity.timeView.setText(timeText);
				activity.dateView.setText(dateText);
			}
			break;
		// Messages left at what 0, which the timer thread sends while the clock is off, end up
		// here.
		default:
			activity.handler.removeCallbacks(null);
			break;
		}
		
		
	}
}
