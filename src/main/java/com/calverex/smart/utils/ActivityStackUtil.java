package com.calverex.smart.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first, fed by the activity lifecycle. The foreground activity is
 * the newest open one while any screen is started; in the background there is none.
 */
public final class ActivityStackUtil {

    private static final List<Activity> STACK = new ArrayList<>();
    private static int startedCount;

    private ActivityStackUtil() {
    }

    public static synchronized void onCreated(Activity activity) {
        if (activity != null && !STACK.contains(activity)) {
            STACK.add(activity);
        }
    }

    public static synchronized void onStarted(Activity activity) {
        startedCount++;
    }

    public static synchronized void onStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    public static synchronized void onDestroyed(Activity activity) {
        STACK.remove(activity);
    }

    public static void addActivity(Activity activity) {
        onCreated(activity);
    }

    public static void removeActivity(Activity activity) {
        onDestroyed(activity);
    }

    /** The newest open screen, in the foreground or not. */
    public static synchronized Activity getTopActivity() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** The screen that the user sees, or null while the app is in the background. */
    public static synchronized Activity getForegroundActivity() {
        return startedCount > 0 ? getTopActivity() : null;
    }

    public static Activity getForeActivity() {
        return getForegroundActivity();
    }

    /** The newest open screen of the named class. */
    public static synchronized Activity getActivityByClassName(String className) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity activity = STACK.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAllActivities() {
        finishOthers(null);
    }

    public static void finishAll() {
        finishAllActivities();
    }

    /** Closes every open screen but those whose local class name is the given one. */
    public static void finishOthers(String localClassName) {
        List<Activity> open;
        synchronized (ActivityStackUtil.class) {
            open = new ArrayList<>(STACK);
        }
        for (Activity activity : open) {
            if (localClassName != null && localClassName.equals(activity.getLocalClassName())) {
                continue;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
