/*
 * Passes each activity's creation, start, stop and destruction, unchanged, to the matching
 * ActivityStackUtil call; other lifecycle events get the base class's handling.
 */
package com.calverex.stencil.app;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.utils.ActivityStackUtil;

/** Keeps the app's screen stack ({@link ActivityStackUtil}) up to date with each activity's life. */
public class ThingActivityLifecycleObserver extends LauncherApplicationAgent.AbstractActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Constant.attachActivity makes this same call, so a screen that also attaches itself
        // reaches ActivityStackUtil.onCreated twice.
        ActivityStackUtil.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityStackUtil.onStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityStackUtil.onStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackUtil.onDestroyed(activity);
    }
}
