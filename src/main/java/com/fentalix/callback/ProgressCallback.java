/*
 * Callback interface that receives an integer progress value through onProgress.
 */
package com.fentalix.callback;

public abstract interface ProgressCallback {
	public abstract void onProgress(int progress);
}
