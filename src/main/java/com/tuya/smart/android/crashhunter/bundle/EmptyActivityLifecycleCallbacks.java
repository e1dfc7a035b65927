/*
 * Gives each of the seven Application.ActivityLifecycleCallbacks methods an empty body; being
 * abstract, it is only used through a subclass.
 */
package com.tuya.smart.android.crashhunter.bundle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that do nothing, so that a logger overrides only the ones it needs.
 */
public abstract class EmptyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * savedInstanceState is null on a first creation and holds the earlier state when the activity
     * is recreated.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override public void onActivityResumed(Activity activity) {
    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    /**
     * outState is the bundle being saved, so an override here can measure it.
     */
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
