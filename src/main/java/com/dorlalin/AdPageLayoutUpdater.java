/*
 * Runnable that sizes the banner container to the screen width after a page loads, with zero
 * height when the banner is expanded and wrap-content height otherwise.
 */
package com.dorlalin;

import android.webkit.WebView;
import android.widget.LinearLayout;

final class AdPageLayoutUpdater implements Runnable {
	private AdWebClient client;
	private WebView view;

	AdPageLayoutUpdater(AdWebClient client, WebView view) {
		this.client = client;
		this.view = view;
	}

	@Override
	public final void run() {
		client.banner.width = new FileCache(client.banner.context).getScreenWidth();// NOSONAR
		// A page titled "error", in any letter case, leaves the container's layout unchanged,
		// though the width is still refreshed.
		if ("error".equalsIgnoreCase(view.getTitle())) {// NOSONAR
			return;
		}
		if (client.banner.expanded) {
			client.banner.adContainer.setLayoutParams(new LinearLayout.LayoutParams(client.banner.width, 0));
		} else {
			client.banner.adContainer.setLayoutParams(new LinearLayout.LayoutParams(client.banner.width, LinearLayout.LayoutParams.WRAP_CONTENT));// NOSONAR
		}
	}
}
