/*
 * Dialog button handler that marks the download as finished and opens the system package installer
 * on the downloaded APK. It then registers an install receiver through a new DialogHelper and
 * finishes the offers screen when finishOnClose is "true".
 */
package com.dorlalin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ApkInstallClickListener implements DialogInterface.OnClickListener {
	private OffersWebView webView;

	ApkInstallClickListener(OffersWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadTask.downloadComplete = true;
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(
				Uri.fromFile(new File(webView.downloadDir + webView.fileName)),
				"application/vnd.android.package-archive");
		webView.startActivity(intent);
		webView.dialogHelper = new DialogHelper(webView.fileName);
		webView.downloader.registerInstallReceiver(webView.dialogHelper);
		if (webView.finishOnClose != null
				&& "true".equals(webView.finishOnClose))
			webView.finish();
	}
}
