/*
 * Runnable that refreshes the banner's stored width from the screen width and applies it to the
 * container, keeping its height at zero.
 */
package com.dorlalin;

import android.widget.LinearLayout;

final class AdLayoutWidthUpdater implements Runnable {
	private AdWebClient client;

	AdLayoutWidthUpdater(AdWebClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.banner.width = new FileCache(client.banner.context).getScreenWidth();
		client.banner.adContainer.setLayoutParams(new LinearLayout.LayoutParams(client.banner.width, 0));// NOSONAR
	}
}
