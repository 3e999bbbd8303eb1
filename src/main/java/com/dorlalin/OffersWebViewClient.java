/*
 * Web view client for the offers screen. It shows the screen's progress bar while a page loads and
 * replaces a failed page with a message or a blank page. It hands every link to HttpRequester
 * after recording it as the screen's downloadUrl, which DownloadStartListener later downloads.
 */
package com.dorlalin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OffersWebViewClient extends WebViewClient {
	private OffersWebView webView;

	OffersWebViewClient(OffersWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		this.webView.progressBar.setVisibility(View.GONE);
		super.onPageFinished(webView, url);
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		this.webView.progressBar.setVisibility(View.VISIBLE);
		AdUtils.onOffersPageStarted(this.webView);
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		try {
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			if (!failingUrl.contains("market://")) {// NOSONAR
				webView.loadDataWithBaseURL("", "<html><body bgcolor=\"000000\" align=\"center\"><br/>"
						+ "<font color=\"ffffff\">" + OffersWebView.stringMap.get("network_links_failure") + "</font><br/>"
						+ "</body></html>", "text/html", "utf-8", "");// NOSONAR
			} else {
				webView.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
			}
			OffersWebView.clearExitPending(this.webView);// NOSONAR
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Recorded before handling, so a download started from this link uses this URL.
		this.webView.downloadUrl = url;
		// HttpRequester's result is returned to the web view, where true means the link was
		// handled and the web view does not load it itself.
		return new HttpRequester(this.webView).handleUrl(webView, url);
	}
}
