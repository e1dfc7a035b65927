package com.calverex.stencil.app;

import android.app.Activity;

import com.calverex.smart.utils.ActivityStackUtil;

/**
 * App-wide screen helpers of the stencil layer.
 */
public final class Constant {

    private Constant() {
    }

    /** Closes every open screen but the newest one (the screen that calls it). */
    public static void finishOtherActivities() {
        Activity current = ActivityStackUtil.getCurrentActivity();
        if (current != null) {
            ActivityStackUtil.finishOthers(current.getLocalClassName());
        }
    }

    /** Puts a screen on the app's stack (once), so the stack's helpers reach it. */
    public static void attachActivity(Activity activity) {
        ActivityStackUtil.onCreated(activity);
    }

    /** Takes a closing screen off the app's stack. */
    public static void detachActivity(Activity activity) {
        ActivityStackUtil.onDestroyed(activity);
    }

    /** The screen on top of the app's stack, or null. */
    public static Activity getCurrentActivity() {
        return ActivityStackUtil.getCurrentActivity();
    }
}
