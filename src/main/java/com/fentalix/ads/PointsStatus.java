/*
 * Outcomes of the exchange and point checks; PointsCheckTask tests only EPointCountNotEnough.
 */
package com.fentalix.ads;

// 本地积分|免费积分的获得状态
public enum PointsStatus {
    EGetTrafficExchangeFailed, ENeverGotTrafficExchange, ETrafficExchangeNotOpen, EHaveNotReachLaunchTimeLimit, ENeverGotPointCount, EGetPointCountFailed, EPointCountEnough, EPointCountNotEnough
}
