/*
 * Advanced by AdConfigLoader from unfetched through three sources to an outcome.
 */
package com.fentalix.ads;

// 本地配置信息的获得状态，尚未获得|正从初始方案获得|正从备用方案1获得|正从备用方案2获得|失败|成功
public enum ConfigState {
    EHaveNotGotParams, EGettingFromNet, EGettingFromNet1, EGettingFromNet2, EGetParamsFailed, EGetParamsSuccess
}
