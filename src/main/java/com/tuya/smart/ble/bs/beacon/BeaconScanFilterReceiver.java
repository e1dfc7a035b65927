/*
 * A broadcast receiver that, on its first broadcast in the process, reads the process's activities
 * by reflection on ActivityThread and calls dpppbdq.pdqppqb() when none are found. Any broadcast
 * with the "ACTION_SCAN_FILTER_RECEIVE" action is then handed to the object returned by
 * bbbdqpb.bdpdqbp(). The ActivityThread is fetched first from its static field and, if that yields
 * null, from its static method. Each reflection helper catches exceptions, logs them, and returns
 * a null or partial result.
 */
package com.tuya.smart.ble.bs.beacon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.sdk.bluetooth.bbbdqpb;
import com.tuya.sdk.bluetooth.dpppbdq;
import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BeaconScanFilterReceiver extends BroadcastReceiver {

    /**
     * Static, so the activity check runs once per process rather than once per receiver instance.
     * It is set before the check runs, so a failed check is not retried.
     */
    public static boolean initialized;
    private static final String TAG = "BeaconScanFilterReceiver";

    /**
     * Reads the activities of the current process from ActivityThread; the first
     * activity found not paused is placed at the head of the list.
     */
    public final List<Activity> getActivities() {
        // A LinkedList, so the resumed activity can be put at the head with addFirst.
        LinkedList<Activity>  activities = new LinkedList<>();
        Activity resumeActivity = null;
        try {
            Object activityThread = getActivityThread();
            Class activityThreadClass = activityThread.getClass();
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Object activities1 = activitiesField.get(activityThread);
            // This also covers a null field value, since null is not an instance of Map.
            if (!(activities1 instanceof Map)) {
                return activities;
            }

            Map activities2 = (Map) activities1;

            for (Object activityRecord : activities2.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);

                // Only the first unpaused record is taken as the resumed one; later records,
                // paused or not, are appended in map order. Example: records A (paused), B
                // (unpaused), C (unpaused) give the list [A, C], and then addFirst makes it [B, A,
                // C].
                if (resumeActivity == null) {
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        resumeActivity = activity;
                    } else {
                        activities.add(activity);
                    }
                } else {
                    activities.add(activity);
                }
            }

        } catch (Exception e) {
            // A null ActivityThread fails here as well, giving an empty list. An exception midway
            // keeps the activities collected so far and still puts a resumed activity found before
            // it at the head.
            L.e(TAG, "getActivitiesByReflect: " + e.getMessage());
        }

        if(resumeActivity != null){
            activities.addFirst(resumeActivity);
        }

        return activities;
    }

    public final Object getActivityThreadFromField() {
        Object currentActivityThread = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            // The field is static, so get is called with a null receiver.
            currentActivityThread = sCurrentActivityThreadField.get(null);
        } catch (Exception e) {
            L.e(TAG, "getActivityThreadInActivityThreadStaticField: " + e.getMessage());
        }
        return currentActivityThread;
    }

    public final Object getActivityThread() {
        Object activityThread = getActivityThreadFromField();
        if (activityThread != null) {
            return activityThread;
        }
        return getActivityThreadFromMethod();
    }

    public final Object getActivityThreadFromMethod() {
        Object activityThread = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClass.getMethod("currentActivityThread");
            // The method is static, so invoke is called with a null receiver.
            activityThread = m.invoke(null);
        } catch (Exception e) {
            L.e(TAG, "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
        }
        return activityThread;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String receiveMessage = "onReceive: intent = " + intent;
        if (!initialized) {

            initialized = true;
            List<Activity> activities = getActivities();
            // Reflection failure also produces an empty list, so a failure leads to the same call
            // as having no activities.
            int activitiesSize = activities == null ? 0 : activities.size();

            String sizeMessage = "Activities size = " + activitiesSize;
            if (activitiesSize == 0) {
                dpppbdq.pdqppqb();
            }
        }

        // This is checked on every broadcast, independently of the one-time activity check above.
        if ("ACTION_SCAN_FILTER_RECEIVE".equals(intent.getAction())) {
            bbbdqpb.bdpdqbp().bdpdqbp(intent);
        }
    }
}
