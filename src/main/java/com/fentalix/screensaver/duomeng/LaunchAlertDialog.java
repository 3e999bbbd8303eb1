/*
 * Dialog for the launch screen that tells the activity to release itself once the dialog closes.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Context;

import com.fentalix.common.DialogHelper;

final class LaunchAlertDialog extends DialogHelper {
	
	private LaunchActivity activity;
	
	LaunchAlertDialog(LaunchActivity activity, Context context, String title, String message, String posAction,
			String cancelAction) {
		super(context, title, message, posAction, cancelAction);
		this.activity = activity;
	}
	
	@Override
	public final void onClose() {
		// The base close runs first, so the dialog is dismissed before activity.release() runs.
		super.onClose();
		activity.release();
	}
}
