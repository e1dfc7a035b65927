/*
 * Runs one-shot vibrations of a given length, with an amplitude optionally chosen from a named
 * feedback type; vibrate is the shortcut with no type.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

/**
 * Used for phone vibration utility classes
 */
public class ThingPhoneVibrateUtils {

    @RequiresPermission
    public static void vibrate(Context context, long milliseconds) {
        vibrateWithType(context, null, milliseconds);
    }

    /**
     * @param type optional feedback type
     */
    @RequiresPermission
    public static void vibrateWithType(Context context, String type, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only on Android O (API 26) and later. On older versions, or when
        // type is null or empty, the duration-only vibrate call runs and type is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(type)) {
            // Types it does not recognise keep the default amplitude; "medium" and "heavy" map to
            // 128 and 255 on the 1–255 amplitude scale.
            int effectId = VibrationEffect.DEFAULT_AMPLITUDE;
            switch (type) {
                case "medium":
                    effectId = 128;
                    break;
                case "heavy":
                    effectId = 255;
                    break;
            }
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, effectId);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
