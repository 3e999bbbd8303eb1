/*
 * Dialog button handler whose only action is showing the offer progress through AdUtils.
 */
package com.dorlalin;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private AdUtils utils;

	ConfirmClickListener(AdUtils utils) {
		this.utils = utils;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AdUtils.showOfferProgress();
	}
}
