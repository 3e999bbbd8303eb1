/*
 * Frame tick for ScreenSaverBackground: posted 40 ms after each draw, it calls postInvalidate so
 * the next onDraw runs.
 */
package com.fentalix.screensaver.view;

import android.util.Log;

final class ScreenSaverRedrawTask implements Runnable

	{

	private ScreenSaverBackground view;

	ScreenSaverRedrawTask(ScreenSaverBackground view)

		{

		this.view = view;

		}

	@Override

	public final void run()

	{

		Log.i("ScreenSaverBackground", "ScreenSaverBackgroundrun");

		this.view.postInvalidate();

		}

	}
