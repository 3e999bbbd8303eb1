/*
 * Tracks whether a phone call is in progress from phone-state and outgoing-call broadcasts, and
 * exposes the result through isCallIdle(). The flags are static, so they persist between
 * broadcasts. When the call state returns to idle while the screensaver is active or the screen is
 * off, it brings ScreenSaverActivity back up.
 */
package com.fentalix.screensaver.duomeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 手机状态接收器
 */
public class PhoneStatReceiver extends BroadcastReceiver {
	// 判断电话是否空闲
	private static boolean callIdle = true;
	private static String incomingNumber = null;

	public static boolean isCallIdle() {
		return callIdle;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An outgoing-call broadcast marks the phone busy without querying TelephonyManager.
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			callIdle = false;
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING:
				callIdle = false;
				incomingNumber = intent.getStringExtra("incoming_number");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				callIdle = false;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				callIdle = true;
				if (ScreenSaverService.isSaverActive()
						|| ScreenSaverService.isScreenOff()) {
					Intent callActivity = new Intent();
					// A receiver context is not an Activity, so starting an activity from it needs
					// FLAG_ACTIVITY_NEW_TASK.
					callActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					callActivity.setClass(context, ScreenSaverActivity.class);
					context.startActivity(callActivity);
				}
				break;
			}
		}
	}
}
