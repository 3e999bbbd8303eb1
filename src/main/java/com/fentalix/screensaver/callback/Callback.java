/*
 * Declares one method, onDone, with no arguments and no result, which implementers provide as a
 * completion notification.
 */
package com.fentalix.screensaver.callback;

public interface Callback {
	void onDone();
}
