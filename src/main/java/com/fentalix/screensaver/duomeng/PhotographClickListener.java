package com.fentalix.screensaver.duomeng;

import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick a picture; the result comes back to onActivityResult as request 2.
 */
final class PhotographClickListener implements View.OnClickListener {

	private PhotoSelectActivity activity;

	PhotographClickListener(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// onActivityResult must match request code 2 to receive the picked image.
		activity.startActivityForResult(intent, 2);
	}
}
