/*
 * Opens HelpActivity on click, with the new screen pushing up over the launch screen.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener{

	private LaunchActivity activity;
	
	HelpClickListener(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        // The intent and the start both go through the activity's context field, but the
        // transition is set on the activity itself.
        intent.setClass(activity.context, HelpActivity.class);
        activity.context.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
