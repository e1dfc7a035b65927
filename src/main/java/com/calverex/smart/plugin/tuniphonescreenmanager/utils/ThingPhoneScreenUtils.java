/*
 * Static helpers that read and write the brightness override and the keep-screen-on flag on an
 * activity's window attributes; the screen manager calls them from the UI thread.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Used for screen control management utility class
 */
public class ThingPhoneScreenUtils {
    @FloatRange
    public static float getScreenBrightness(@NonNull Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        float brightness = layoutParams.screenBrightness;
        return brightness;
    }

    public static void clearKeepScreenOn(@NonNull Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setScreenBrightness(@NonNull Activity activity, @FloatRange float brightness) {
        // The attributes are changed and then passed back through setAttributes, because changing
        // the returned object alone does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    public static void addKeepScreenOn(@NonNull Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
