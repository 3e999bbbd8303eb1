/*
 * Dialog button handler that retries a download. It shows the prepare_to_download toast, deletes
 * downloadFile and runs the existing downloader again on downloadUrl, then closes the screen when
 * finishOnClose is "true".
 */
package com.dorlalin;

import android.content.DialogInterface;
import android.widget.Toast;

final class RetryDownloadClickListener implements DialogInterface.OnClickListener {
	private OffersWebView webView;

	RetryDownloadClickListener(OffersWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(webView, (CharSequence) OffersWebView.stringMap.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
		webView.downloadFile.delete();
		webView.downloader.execute(new String[] { webView.downloadUrl });
		if (webView.finishOnClose != null && "true".equals(webView.finishOnClose))
			webView.finish();
	}
}
