// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the points callback.
package com.dorlalin;

public interface StatusCallback {
	/** The points balance arrived. */
	void onProgress(int points);

	/** The points lookup failed. */
	void onDone();
}
