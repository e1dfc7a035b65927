package com.calverex.smart.api.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the running application for the framework; SmartInitializer.init hands it in at start-up.
 * It also hands the activities' lifecycle on to the cross-activity callbacks registered with it.
 * The one-letter names are the short forms that part of the callers use.
 */
public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private Application application;
    private long startTime;
    private int startedActivities;
    private final List<CrossActivityLifecycleCallback> crossCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Told of each activity's creation and destruction, and of the app's passing to the
     * foreground (its first started activity) and to the background (its last stopped one).
     */
    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    /** Activity lifecycle callbacks that do nothing, for callers to override what they need. */
    public abstract static class AbstractActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public static LauncherApplicationAgent i() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (this.application == null) {
            startTime = SystemClock.elapsedRealtime();
            application.registerActivityLifecycleCallbacks(new AbstractActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    for (CrossActivityLifecycleCallback callback : crossCallbacks) {
                        callback.onCreated(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (startedActivities++ == 0) {
                        for (CrossActivityLifecycleCallback callback : crossCallbacks) {
                            callback.onStarted(activity);
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (startedActivities > 0 && --startedActivities == 0) {
                        for (CrossActivityLifecycleCallback callback : crossCallbacks) {
                            callback.onStopped(activity);
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    for (CrossActivityLifecycleCallback callback : crossCallbacks) {
                        callback.onDestroyed(activity);
                    }
                }
            });
        }
        this.application = application;
    }

    /** True once the agent has been handed the application. */
    public boolean isReady() {
        return application != null;
    }

    /** The start-up steps that need the application (page tracking, crash reports) run once it is handed in. */
    public boolean isEnabled() {
        return isReady();
    }

    public Application getApplication() {
        return application;
    }

    public Application h() {
        return application;
    }

    /** When the agent was handed the application, on the elapsed-realtime clock. */
    public long getStartTime() {
        return startTime;
    }

    /** Whether the app is a debug build (its application is debuggable); false before it is handed in. */
    public boolean isDebug() {
        return application != null
                && (application.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isMainProcess() {
        return application != null && application.getPackageName().equals(Application.getProcessName());
    }

    /** The app's package name, which the panels take as its bundle id. */
    public String getBundleId() {
        return application.getPackageName();
    }

    /** The app's version name as its package gives it, or "" when unknown. */
    public String getVersionName() {
        try {
            String name = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String g() {
        return getVersionName();
    }

    /** The app's name as its package labels it. */
    public String getAppName() {
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    /**
     * Brings what the agent keeps up to date after the account changed elsewhere (a link made in
     * another app): it keeps only the application, its start time and the activities' callbacks,
     * none of which such a change touches, so there is nothing to reload.
     */
    public void refresh() {
    }

    /** Runs the work on the main thread, after what is queued there. */
    public void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    /** The app's name as its manifest labels it. */
    public String getAppLabel() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        crossCallbacks.add(callback);
    }
}
