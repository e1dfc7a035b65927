/*
 * Gives a short feedback tap: looks up the vibrator through the application, skips devices without
 * one, and vibrates for TAP_MS with the call that the running Android version offers.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.calverex.smart.api.MicroContext;

/** A short tap of the phone's vibrator, as a touch's feedback. */
public class VibrateUtil {
    private static final long TAP_MS = 30;

    private VibrateUtil() {
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) MicroContext.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26 (O) on; older versions have just the plain
        // duration form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(TAP_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(TAP_MS);
        }
    }
}
