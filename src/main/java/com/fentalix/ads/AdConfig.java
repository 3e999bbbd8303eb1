/*
 * Shared static state for the ad module: ids read from app metadata and the device, the config
 * fetch state, and switch and count values filled in from the downloaded config. A value of -1
 * marks a switch or count that is not yet set.
 */
package com.fentalix.ads;

// 广告配置信息
public final class AdConfig {

    protected static String                  appId;
    protected static ConfigState             state              = ConfigState.EHaveNotGotParams;
    protected static int                     spendPointCount    = -1;
    protected static String                  mobileId;
    protected static String                  marketId;
    protected static int                     showOffers         = -1;
    protected static int                     containerSwitch    = -1;
    protected static int                     pushExitSwitch     = -1;
    protected static String                  versionName;
    protected static int                     openTime           = -1;
    protected static int                     pointNum           = -1;
    protected static int                     totalSwitch        = -1;
    protected static int                     blacklisted        = 0;
}
