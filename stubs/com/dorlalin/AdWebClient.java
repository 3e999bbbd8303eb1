// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the banner's web client.
// It sizes the banner as its page loads and opens clicked links on the offers screen.
package com.dorlalin;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebClient extends WebViewClient {
	final AdBanner banner;

	AdWebClient(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		banner.handler.post(new AdLayoutWidthUpdater(this));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		banner.handler.post(new AdPageLayoutUpdater(this, view));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		banner.handler.post(new AdLayoutResetter(this));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdBanner.openOffersWebView(banner, url);
		return true;
	}
}
