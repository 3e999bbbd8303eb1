/*
 * Thread that shows a long toast of the localized "exception" string followed by the given
 * message.
 */
package com.dorlalin;

import android.os.Looper;
import android.widget.Toast;

final class ErrorToastThread extends Thread {
	private ErrorReporter reporter;
	private String message;

	ErrorToastThread(ErrorReporter reporter, String message) {
		this.reporter = reporter;
		this.message = message;
	}

	@Override
	public final void run() {
		// Toast needs a Looper on its thread, and loop() then blocks, which keeps this thread
		// running.
		Looper.prepare();
		Toast.makeText(ErrorReporter.context, AdUtils.getStrings(ErrorReporter.context).get("exception") + message, Toast.LENGTH_LONG).show();// NOSONAR
		Looper.loop();
	}
}
