/*
 * Turns the screen on for a push when vibration is requested, and does nothing if the screen is
 * already on.
 */
package com.tuya.smart.pushcenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class ScreenUtil {

    public static final String TAG = "PUSH-ScreenUtil";

    @SuppressLint("WakelockTimeout")
    @SuppressWarnings("deprecation")
    public static void wakeAndUnlock(Context context, boolean shake) {
        if (shake) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Skips acquiring a lock while the display is on, so only a dark screen is woken.
            if (powerManager.isScreenOn()) {
                return;
            }
            int aexflags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
            PowerManager.WakeLock screenLock = powerManager.newWakeLock(aexflags, "Tuya:bright");
            // The timeout releases the bright wake lock after 6000 ms without an explicit release
            // call.
            screenLock.acquire(6000);
        }
    }
}
