/*
 * Web view download hook that ignores the URL it receives. It uses the downloadUrl that
 * OffersWebViewClient records for each link, builds a DownloadTask for it and starts the download.
 */
package com.dorlalin;

import android.webkit.DownloadListener;
import android.widget.Toast;

final class DownloadStartListener implements DownloadListener {
	private OffersWebView webView;

	DownloadStartListener(OffersWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// With no recorded URL it shows the wrong_url message and closes the screen.
		if (HttpRequester.isEmpty(webView.downloadUrl)) {// NOSONAR
			Toast.makeText(webView, (CharSequence) OffersWebView.stringMap.get("wrong_url"), Toast.LENGTH_LONG).show();// NOSONAR
			webView.finish();
			return;
		}
		webView.downloader = new DownloadTask(webView, webView.webView, webView.downloadUrl);// NOSONAR
		OffersWebView.startDownload(webView);// NOSONAR
	}
}
