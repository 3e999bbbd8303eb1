/*
 * Opens SettingsActivity on click, with a scale animation for the new screen and an alpha
 * animation for the launch screen.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener{

	private LaunchActivity activity;
	
	SettingsClickListener(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        intent.setClass(activity.context, SettingsActivity.class);
        activity.context.startActivity(intent);
        // Set right after the start so that it applies to this launch.
        activity.overridePendingTransition(R.anim.my_scale, R.anim.my_alpha);
	}
}
