package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calverex.smart.api.start.LauncherApplicationAgent;

/**
 * Tells the mini-app manager when the app comes to the foreground (its first activity starts),
 * goes to the background (its last started activity stops) and when an activity resumes.
 * Registered with the launcher's agent and as the application's activity callbacks.
 */
public class GZLLifecycleListener extends LauncherApplicationAgent.AbstractActivityLifecycleCallbacks
        implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    public interface GZLLifecycleCallback {
        void onAppForeground(Activity activity);

        void onAppBackground();

        void onAppResume();
    }

    private GZLLifecycleCallback callback;

    private int startedCount = 0;

    public void setCallback(GZLLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && callback != null) {
            callback.onAppForeground(activity);
        }
    }

    @Override
    public void onStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0 && callback != null) {
                callback.onAppBackground();
            }
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (callback != null) {
            callback.onAppResume();
        }
    }
}
