// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the offers screen's link
// handling.
package com.dorlalin;

import android.webkit.WebView;

final class HttpRequester {
	private final OffersWebView activity;

	HttpRequester(OffersWebView activity) {
		this.activity = activity;
	}

	static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** Loads the link in the offers screen itself. */
	boolean handleUrl(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
