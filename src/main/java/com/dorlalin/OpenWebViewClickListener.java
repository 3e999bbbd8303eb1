/*
 * Dialog button handler that opens the offers activity for the stored URL, asks it to close when
 * done and passes the client package, then shows the offer progress.
 */
package com.dorlalin;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWebViewClickListener implements DialogInterface.OnClickListener {
	private AdUtils utils;
	private String url;

	OpenWebViewClickListener(AdUtils utils, String url) {
		this.utils = utils;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(utils.context, AdUtils.getOffersWebViewClass(utils.context));
		intent.putExtra("URL", url);
		intent.putExtra("isFinshClose", "true");
		intent.putExtra("CLIENT_PACKAGE", utils.clientPackage);
		intent.putExtra("offers_webview_tag", "OffersWebView");
		utils.context.startActivity(intent);
		AdUtils.showOfferProgress();
	}
}
