// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the ad server's address.
package com.dorlalin;

final class ServerConfig {
	static String adsActionUrl = "http://adconfig.example/";
}
