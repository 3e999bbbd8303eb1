/*
 * Dialog cancel handler that finishes the offers screen only when finishOnClose is "true"; an
 * empty value keeps the screen open, and errors are printed.
 */
package com.dorlalin;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
	private OffersWebView webView;

	CancelDialogListener(OffersWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		try {
			if (!HttpRequester.isEmpty(webView.finishOnClose)) {
				if (webView.finishOnClose.equals("true")) {
					webView.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
