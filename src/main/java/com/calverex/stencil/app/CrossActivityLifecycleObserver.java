/*
 * Logs each activity's start as foreground and each stop as background, under one tag and by local
 * class name; creation and destruction are left empty.
 */
package com.calverex.stencil.app;

import android.app.Activity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.LauncherApplicationAgent;

/** Notes the app's passing to the foreground and to the background in the log. */
public class CrossActivityLifecycleObserver implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    private static final String TAG = "CrossActivityLifecycle";

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        // Fires for every activity start, not only when the app as a whole comes forward, so
        // opening a second screen logs as well.
        L.i(TAG, "foreground: " + activity.getLocalClassName());
    }

    @Override
    public void onStopped(Activity activity) {
        L.i(TAG, "background: " + activity.getLocalClassName());
    }

    @Override
    public void onDestroyed(Activity activity) {
    }
}
