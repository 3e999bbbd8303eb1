/*
 * Receives requestExchange's integer outcome: 1 for too few points, 0 otherwise there.
 */
package com.fentalix.ads;

public interface PointCallback {
	public void onResult(int result);
}
