/*
 * Negative button listener for DialogHelper's alert; it does nothing, so the click only dismisses
 * the dialog.
 */
package com.fentalix.common;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

	private DialogHelper dialog;

	NegativeClickListener(DialogHelper dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
