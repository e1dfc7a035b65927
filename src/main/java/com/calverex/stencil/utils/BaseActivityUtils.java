package com.calverex.stencil.utils;

import android.app.Activity;

/** What the base screens do on the back key: close the screen. */
public final class BaseActivityUtils {

    private BaseActivityUtils() {
    }

    public static void onBackKeyDown(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Closes the screen with the given exit animation type. */
    public static void finishActivity(Activity activity, int animateType) {
        ActivityUtils.finishActivity(activity, animateType);
    }

    /** Plays the given enter animation type for a screen that has just opened. */
    public static void applyEnterAnimation(Activity activity, int animateType) {
        ActivityUtils.overrideExitAnimation(activity, animateType);
    }

    /** The same as {@link #finishActivity(Activity, int)}. */
    public static void finishWithAnimation(Activity activity, int animateType) {
        ActivityUtils.finishActivity(activity, animateType);
    }
}
