/*
 * Shows either a spinner progress dialog or, from the five-argument constructor, a two-button
 * alert at once. The positive button calls onClose, which is empty here and can be overridden by
 * subclasses; the negative button only dismisses.
 */
package com.fentalix.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {

	/**
	 * Public so callers can dismiss the dialog that showProgress opened.
	 */
	public ProgressDialog progressDialog;
	
	private Context context;

	/**
	 * Only this constructor stores the context, which showProgress needs.
	 */
	public DialogHelper(Context context) {
		this.context = context;
	}

	public DialogHelper(Context context, String title, String mes,
			String yesButton, String noButton) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(mes)
				.setPositiveButton(yesButton, new PositiveClickListener(this))
				.setNegativeButton(noButton, new NegativeClickListener(this))
				.show();
	}
	
	public void onClose() {
		
	}

	public final void showProgress(String message) {
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage(message);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
