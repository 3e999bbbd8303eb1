package com.fentalix.screensaver.duomeng;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

/**
 * Background service that replaces the keyguard with ScreenSaverActivity whenever the screen turns
 * off.
 */
public class ScreenSaverService extends Service {

    private KeyguardManager keyguardManager = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;
    private PhoneStatReceiver screenReceiver = null;
    /**
     * Static flags such as this one are shared by the receiver, the activity and the clock threads
     * without synchronization.
     */
    private static boolean saverActive = false;

    /**
     * Marks the screen saver as active.
     */
    public static void activateSaver() {
        saverActive = true;
    }

    static boolean screenOff = false;
    boolean earphonePlugged = false;


    public static boolean screenOn = true;
    /**
     * Static, so the receivers are registered once however often onStart runs; onDestroy sets it
     * again once they are unregistered.
     */
    public static boolean receiversPending = true;


    /**
     * Marks the screen saver as no longer active.
     */
    public static void deactivateSaver() {
        saverActive = false;
    }

    /**
     * Call this method to find out whether the screen saver is running.
     */
    public static boolean isSaverActive() {

        return saverActive;
    }

    public static boolean isScreenOff() {
        return screenOff;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the service is being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // This assumes onStart ran, otherwise keyguardLock is null.
        keyguardLock.reenableKeyguard();
        unregisterReceiver(screenReceiver);
        receiversPending = true;
    }

    /**
     * Disables the keyguard, shows the notification if enabled and registers
     * the screen and headset receivers.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("in Service", "in Service");

        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("");
        }
        // The system keyguard stays disabled until reenableKeyguard in onDestroy.
        keyguardLock.disableKeyguard();

        SharedPreferences sharedPreferences = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        noticeEnabled = sharedPreferences.getBoolean("notice_islive", true);

        if (noticeEnabled) {
            notification = new Notification(R.drawable.icon, "iPhone桌面锁屏已启用", System.currentTimeMillis());
            Intent i = new Intent(this, ScreenSaverActivity.class);
            PendingIntent pi = PendingIntent.getActivity(this, 0, i, 0);
            notification.setLatestEventInfo(this, "iPhone锁", "iPhone桌面锁屏已启用", pi);
            // A foreground service with a notification is less likely to be killed. With the
            // notice off, the service stays in the background.
            startForeground(1, notification);
        }

        // The receiver is created only when it is registered, so onDestroy unregisters that one.
        if (receiversPending) {
            screenReceiver = new ScreenReceiver(this);
            registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
            registerReceiver(screenReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
            receiversPending = false;
        }
        
        
    }

    private boolean noticeEnabled;
    private Notification notification = null;
}
