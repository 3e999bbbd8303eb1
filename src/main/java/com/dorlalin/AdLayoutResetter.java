/*
 * Runnable that collapses the banner's container to wrap-content width and zero height, hiding the
 * ad.
 */
package com.dorlalin;

import android.widget.LinearLayout;

final class AdLayoutResetter implements Runnable {
	private AdWebClient client;

	AdLayoutResetter(AdWebClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.banner.adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));// NOSONAR
	}
}
