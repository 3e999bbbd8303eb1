/*
 * Callback interface that is handed an InputStream once the stream is ready.
 */
package com.fentalix.callback;

import java.io.InputStream;

public abstract interface StreamCallback {
	public abstract void onStreamReady(InputStream stream);
}
