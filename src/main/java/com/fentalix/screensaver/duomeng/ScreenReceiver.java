/*
 * Broadcast receiver registered by ScreenSaverService for screen off, screen on and headset plug.
 * It records the screen state in the service's static flags and opens the lock screen on screen
 * off when the call check passes. It also opens the lock screen on a headset plug-in when the
 * is_earphone preference is set.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class ScreenReceiver extends PhoneStatReceiver {

    private ScreenSaverService service;

    ScreenReceiver(ScreenSaverService screenSaverService) {
        service = screenSaverService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any exception, including one from a null action, is caught and dropped, so one bad
        // broadcast does not stop later ones.
        try {
            // 屏幕状态
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Both flags are kept as opposites; TimeUpdateThread reads screenOn to decide
                // whether to tick.
                ScreenSaverService.screenOff = true;
                ScreenSaverService.screenOn = false;
                // 判断电话状态是否为空闲
                if (isCallIdle()) {
                    Intent i = new Intent();
                    // A receiver context is not an activity, so a new task is needed to start one
                    // from here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setClass(context, ScreenSaverActivity.class);
                    context.startActivity(i);
                    // Only this screen-off path marks the saver active; the headset path below
                    // does not.
                    ScreenSaverService.activateSaver();
                }

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                ScreenSaverService.screenOff = false;
                ScreenSaverService.screenOn = true;
            }

            // The preference is read again on every broadcast, so a change in settings applies to
            // the next plug event without re-registering.
            SharedPreferences sharedPreferences = service.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            service.earphonePlugged = sharedPreferences.getBoolean("is_earphone", false);
            if (service.earphonePlugged && intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                // 耳机插入时显示锁屏界面
                int state = intent.getIntExtra("state", 0);
                // A state extra of 0, which is also the default when it is missing, is treated as
                // unplugged and opens nothing.
                if (state != 0) {
                    Intent i = new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setClass(context, ScreenSaverActivity.class);
                    context.startActivity(i);
                }
            }
        } catch (Exception e) {
        }
    }
}
