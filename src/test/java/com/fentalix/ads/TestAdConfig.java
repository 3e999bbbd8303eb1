package com.fentalix.ads;

/**
 * Test helper: sets the ad config that AdConfigLoader would have left, so no test needs the network.
 */
public final class TestAdConfig {
	public static void set(ConfigState state, int switches, int openTime, int spendPointCount) {
		AdConfig.state = state;
		// All three switches and totalSwitch take the same value. blacklisted is always cleared so
		// one test's blacklist never carries into the next.
		AdConfig.containerSwitch = AdConfig.showOffers = AdConfig.pushExitSwitch = switches;
		AdConfig.totalSwitch = switches;
		AdConfig.openTime = openTime;
		AdConfig.spendPointCount = spendPointCount;
		AdConfig.blacklisted = 0;
	}

	public static void failed() {
		set(ConfigState.EGetParamsFailed, -1, -1, -1);
	}
}
