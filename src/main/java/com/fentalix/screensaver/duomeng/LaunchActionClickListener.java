package com.fentalix.screensaver.duomeng;

import android.view.View;

import com.fentalix.ad.PointsListener;

/**
 * Asks the ad manager for the user's points. The cast requires LaunchActivity to implement
 * PointsListener.
 */
final class LaunchActionClickListener implements View.OnClickListener {
	
	private LaunchActivity activity;
	
	LaunchActionClickListener(LaunchActivity adwallActivity) {
		this.activity = adwallActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.adManager.requestPoints((PointsListener) activity);
		
	}
}
