package com.calverex.android.tracker.core;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.android.tracker.core.api.IDataReporter;

/**
 * Starts the automatic page tracking: registers the lifecycle callbacks plus the default page
 * callback, and keeps the reporter that each tracked page event is handed to.
 */
@Keep
public class AppTracker {

    public static Application app;

    static volatile IDataReporter dataReporter;

    public static void init(Application app, IDataReporter reporter) {
        AppTracker.app = app;
        dataReporter = reporter;
        ActivityTracker.getInstance().register(app);
        WindowUtils.init();
    }
}
