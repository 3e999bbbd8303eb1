package com.fentalix.screensaver.duomeng;

import android.view.View;

/**
 * Asks the ad manager for the exchange status; LaunchActivity.onResult receives the answer.
 */
final class LaunchActionClickListener implements View.OnClickListener {
	
	private LaunchActivity activity;
	
	LaunchActionClickListener(LaunchActivity adwallActivity) {
		this.activity = adwallActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.adManager.requestExchange(activity);
		
	}
}
