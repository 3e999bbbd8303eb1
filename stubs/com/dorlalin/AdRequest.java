// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: a banner's ad request.
package com.dorlalin;

import android.content.Context;

final class AdRequest {
	AdRequest(Context context) {
	}
}
