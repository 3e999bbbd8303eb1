/*
 * Positive button listener that forwards the click to the DialogHelper's onClose.
 */
package com.fentalix.common;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	private DialogHelper dialog;

	PositiveClickListener(DialogHelper dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.onClose();
	}
}
