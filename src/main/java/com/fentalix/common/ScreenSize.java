/*
 * Captures the display size in pixels when built and copies it into the shared AppState fields on
 * updateScreenSize. The context must be an Activity, and the metrics are not re-read later, so
 * they reflect the display at construction.
 */
package com.fentalix.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.fentalix.data.AppState;

public final class ScreenSize {
	private Context context;
	private DisplayMetrics metrics;
	public ScreenSize(Context context) {
		this.context = context;
		this.metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
	}

	public final void updateScreenSize() {
		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;
	}
}
