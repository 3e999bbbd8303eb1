// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the SDK's error reporter.
package com.dorlalin;

import android.content.Context;

final class ErrorReporter {
	static Context context;
}
