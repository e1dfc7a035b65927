package com.calverex.smart.statsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Whether the app is on screen, from its screens' lifecycle: active while one of its screens is
 * started; stable once it has stayed so for {@link #STABLE_MILLIS} (the statistics SDK sends its
 * instant events only then, not in the rush of a start). Written from its callers.
 */
public final class AppStateUtil implements Application.ActivityLifecycleCallbacks {

    static final long STABLE_MILLIS = 3000;
    private static final AppStateUtil INSTANCE = new AppStateUtil();

    private Application application;
    private int started;
    private long activeSince;

    private AppStateUtil() {
    }

    public static AppStateUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized boolean isAppActive() {
        return started > 0;
    }

    public synchronized boolean isStable() {
        return started > 0 && SystemClock.elapsedRealtime() - activeSince >= STABLE_MILLIS;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            activeSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
