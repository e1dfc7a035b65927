package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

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

    /** Opens a screen for a result with the given enter animation type, closing this one when asked. */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animateType,
                                              boolean finishCurrent) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode, animateType, finishCurrent);
    }

    /** The same with no animation. */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean finishCurrent) {
        startActivityForResult(activity, intent, requestCode, ActivityUtils.ANIMATE_NONE, finishCurrent);
    }

    /** The same as {@link #finishActivity(Activity, int)}. */
    public static void finishWithAnimation(Activity activity, int animateType) {
        ActivityUtils.finishActivity(activity, animateType);
    }
}
