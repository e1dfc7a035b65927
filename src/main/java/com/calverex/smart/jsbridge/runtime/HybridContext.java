package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context a web page's bridge components run in: the host activity, its UI thread, and the
 * lifecycle and activity-result events that the host relays to the components' listeners.
 */
public class HybridContext extends ContextWrapper {

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final CopyOnWriteArrayList<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    private final CopyOnWriteArrayList<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();

    private WeakReference<Activity> activityRef;

    public HybridContext(Context base) {
        super(base);
        if (base instanceof Activity) {
            activityRef = new WeakReference<>((Activity) base);
        }
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public void post(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void registerLifecycleCallback(LifecycleEventListener listener) {
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        if (listener != null && !activityEventListeners.contains(listener)) {
            activityEventListeners.add(listener);
        }
    }

    public void onCreate(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void onResume(Activity activity) {
        activityRef = new WeakReference<>(activity);
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    public void onPause(Activity activity) {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostPause();
        }
    }

    public void onStop(Activity activity) {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostStop();
        }
    }

    public void onDestroy() {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostDestroy();
        }
        lifecycleListeners.clear();
        activityEventListeners.clear();
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
