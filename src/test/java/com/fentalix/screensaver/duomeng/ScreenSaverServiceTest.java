package com.fentalix.screensaver.duomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverServiceTest {
	private Application app;

	/**
	 * The service keeps its state in static fields, so each test clears them first.
	 */
	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		ScreenSaverService.receiversPending = true;
		ScreenSaverService.screenOn = true;
		ScreenSaverService.screenOff = false;
		ScreenSaverService.deactivateSaver();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * This counts only ScreenReceiver registrations, not other receivers.
	 */
	private int screenReceivers() {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			count += wrapper.broadcastReceiver instanceof ScreenReceiver ? 1 : 0;
		}
		return count;
	}

	@Test
	public void serviceTakesOverTheKeyguardUntilDestroyed() {
		ServiceController<ScreenSaverService> service = Robolectric.buildService(ScreenSaverService.class)
				.create().startCommand(0, 1);
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// While the service is started, the keyguard is disabled and a foreground notification is
		// shown.
		assertFalse(shadowOf(km.newKeyguardLock("")).isEnabled());
		assertEquals("iPhone桌面锁屏已启用", shadowOf(service.get()).getLastForegroundNotification().tickerText);
		// The start registers three screen receivers and clears receiversPending.
		assertEquals(3, screenReceivers());
		assertFalse(ScreenSaverService.receiversPending);

		service.destroy();
		// Destroying the service re-enables the keyguard and unregisters every screen receiver.
		assertTrue(shadowOf(km.newKeyguardLock("")).isEnabled());
		assertEquals(0, screenReceivers());

		// started again in the same process, and started twice
		service = Robolectric.buildService(ScreenSaverService.class).create().startCommand(0, 1).startCommand(0, 2);
		// Two starts still leave three receivers, not six.
		assertEquals(3, screenReceivers());
		service.destroy();
		assertEquals(0, screenReceivers());
	}

	@Test
	public void screenOffShowsLockScreenAndHeadsetFollowsItsSetting() {
		app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putBoolean("notice_islive", false).commit();
		Robolectric.buildService(ScreenSaverService.class).create().startCommand(0, 1);

		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(ScreenSaverActivity.class.getName(), nextStarted());
		assertTrue(ScreenSaverService.isSaverActive());
		assertTrue(ScreenSaverService.isScreenOff());
		broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertFalse(ScreenSaverService.isScreenOff());
		assertTrue(ScreenSaverService.screenOn);

		// With is_earphone unset, plugging a headset does nothing. With it set, only a plug (state
		// 1) opens the lock screen, and an unplug does not.
		broadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		assertNull(nextStarted());
		app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putBoolean("is_earphone", true).commit();
		broadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
		assertNull(nextStarted());
		broadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		assertEquals(ScreenSaverActivity.class.getName(), nextStarted());
	}

	@Test
	public void callsMarkThePhoneBusyAndIdleReopensTheLockScreen() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// An outgoing call marks the phone busy. An idle state clears that, and it reopens the
		// lock screen only when the saver is active.
		broadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
		assertFalse(PhoneStatReceiver.isCallIdle());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		broadcast(new Intent("android.intent.action.PHONE_STATE"));
		assertTrue(PhoneStatReceiver.isCallIdle());
		assertNull(nextStarted());

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		broadcast(new Intent("android.intent.action.PHONE_STATE"));
		assertFalse(PhoneStatReceiver.isCallIdle());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		broadcast(new Intent("android.intent.action.PHONE_STATE"));
		assertFalse(PhoneStatReceiver.isCallIdle());

		ScreenSaverService.activateSaver();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		broadcast(new Intent("android.intent.action.PHONE_STATE"));
		assertTrue(PhoneStatReceiver.isCallIdle());
		assertEquals(ScreenSaverActivity.class.getName(), nextStarted());
	}
}
