/*
 * Broadcast receiver that forwards intents with the action "scan_filter_receive" to the beacon
 * filter manager. On the first broadcast in the process, it reads the app's activity records by
 * reflection on the framework ActivityThread. If none are found, it notifies BackgroundScanHandler
 * that the activity stack is empty.
 */
package com.tuya.smart.bluet.bs.beacon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.sdk.bluetooth.BackgroundScanHandler;
import com.tuya.sdk.bluetooth.BeaconFilterManager;
import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BeaconScanFilterReceiver extends BroadcastReceiver {

    /**
     * Static flag, so the activity check runs at most once per process, on the first broadcast,
     * whatever the receiver instance.
     */
    public static boolean activitiesChecked;

    /**
     * Reads the records in the ActivityThread "mActivities" map and returns their activities. The
     * first record found not paused is placed at the head of the list. Any reflection failure is
     * logged and ends the scan, keeping the activities collected so far.
     */
    public final List<Activity> getActivities() {
        LinkedList<Activity> result = new LinkedList<>();
        Activity visibleActivity = null;

        try {
            Object activityThread = getActivityThread();
            Field activitiesField = activityThread.getClass().getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Object o = activitiesField.get(activityThread);

            // A non-map value yields an empty list.
            if (!(o instanceof Map)) {
                return result;
            }

            Map activities = (Map) o;

            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();

                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);

                // Only the first unpaused record becomes the head; any later unpaused records are
                // simply appended like paused ones.
                if (visibleActivity == null) {
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        visibleActivity = activity;
                    } else {
                        result.add(activity);
                    }

                } else {
                    result.add(activity);
                }
            }
        } catch (Exception e) {
            L.e("BeaconScanFilterReceiver", "getActivitiesByReflect: " + e.getMessage());
        }

        if (visibleActivity != null) {
            result.addFirst(visibleActivity);
        }

        return result;
    }

    /**
     * Returns null on any reflection failure, which getActivityThread treats as a signal to try
     * the static method.
     */
    public final Object getActivityThreadFromStaticField() {
        try {
            Field sCurrentActivityThreadField = Class.forName("android.app.ActivityThread").getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            return sCurrentActivityThreadField.get(null);
        } catch (Exception e) {
            L.e("BeaconScanFilterReceiver", "getActivityThreadInActivityThreadStaticField: " + e.getMessage());
            return null;
        }
    }

    /**
     * Both lookups return null on failure; getActivities then fails on the null and falls back to
     * an empty list.
     */
    public final Object getActivityThreadFromStaticMethod() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
            return currentActivityThread.invoke(null);
        } catch (Exception e) {
            L.e("BeaconScanFilterReceiver", "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
            return null;
        }
    }

    public final Object getActivityThread() {
        // Prefer the static field; fall back to the static method when it is unavailable.
        Object activityThread = getActivityThreadFromStaticField();
        return (activityThread != null) ? activityThread : getActivityThreadFromStaticMethod();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before the scan, so a failing scan is not retried on later broadcasts.
        if (!activitiesChecked) {
            activitiesChecked = true;
            List<Activity> activities = getActivities();

            // No live activities were found
            if ((activities == null) || (activities.size() == 0)) {
                BackgroundScanHandler.onEmptyActivityStack();
            }
        }

        String action = intent.getAction();
        // Other actions are ignored apart from the one-time activity check above.
        if ("scan_filter_receive".equals(action)) {
            BeaconFilterManager.getInstance().handleScanIntent(intent);
        }
    }
}
