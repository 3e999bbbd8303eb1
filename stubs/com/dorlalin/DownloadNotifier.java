// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: download notifications.
package com.dorlalin;

final class DownloadNotifier {
	static boolean enabled = true;
}
