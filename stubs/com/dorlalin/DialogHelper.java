// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the install prompt of a
// downloaded file.
package com.dorlalin;

final class DialogHelper {
	DialogHelper(String fileName) {
	}
}
