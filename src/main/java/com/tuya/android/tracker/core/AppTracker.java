/*
 * Starts tracking: hooks the activity lifecycle callbacks, hands AppInfoMonitor the context its
 * network check needs, then initialises WindowUtils.
 */
package com.tuya.android.tracker.core;

import com.calverex.android.tracker.core.ActivityTracker;

import android.app.Application;

import androidx.annotation.Keep;

/**
 * @hide
 */
@Keep
public class AppTracker {
    public static void init(Application app) {
        ActivityTracker.getInstance().register(app);
        AppInfoMonitor.getInstance().checkVersionChange(app);
        WindowUtils.init();
    }
}
