/*
 * Opens BackgroundSelectActivity when the bound view is clicked, playing a fade-in while the
 * launch screen holds in place.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Intent;
import android.view.View;

final class BackgroundOpenListener implements View.OnClickListener{

	private LaunchActivity activity;
	
	BackgroundOpenListener(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        intent.setClass(activity, BackgroundSelectActivity.class);
        // The transition is set right after startActivity so the system applies it to this launch.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
