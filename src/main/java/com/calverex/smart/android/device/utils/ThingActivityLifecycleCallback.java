package com.calverex.smart.android.device.utils;

import android.app.Application;

import com.calverex.smart.utils.ActivityStackUtil;

/**
 * Whether the app is in the foreground: a screen of it is started (the app's activity stack keeps
 * which ones are).
 */
public final class ThingActivityLifecycleCallback {
    private static volatile ThingActivityLifecycleCallback instance;

    private ThingActivityLifecycleCallback() {
    }

    public static ThingActivityLifecycleCallback getInstance(Application application) {
        if (instance == null) {
            synchronized (ThingActivityLifecycleCallback.class) {
                if (instance == null) {
                    instance = new ThingActivityLifecycleCallback();
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return ActivityStackUtil.getForegroundActivity() != null;
    }
}
