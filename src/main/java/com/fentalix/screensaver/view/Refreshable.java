/*
 * Callback target with a single refresh method, called by ScreenSaverBackground from onDone.
 */
package com.fentalix.screensaver.view;


public interface Refreshable

{

	void refresh();
}
