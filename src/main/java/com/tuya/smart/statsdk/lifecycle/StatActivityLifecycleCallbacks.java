/*
 * Tracks which activities are started but not yet stopped, in a static map keyed by each
 * activity's hash code that holds its start time and simple class name. When an activity start
 * takes the map to one entry, the app has come to the foreground: the first such time in the
 * process reports the time elapsed since a stored start timestamp, and later times report two
 * fixed events. Each stop reports how many seconds that activity was visible, and the stop that
 * empties the map flushes the analysis manager.
 */
package com.tuya.smart.statsdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.tuya.smart.encrypteddb.set.KeyAssignmentsSetAsyc;
import com.tuya.smart.statsdk.analysis.EventAnalysis;

import java.util.HashMap;
import java.util.Map;

import com.tuya.smart.statsdk.AnalysisManager;
import unnamed.StartupEventKeys;

public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "StatActivityLifecycleCa";
    /**
     * Counts how often the map has gone up to one entry; because it is static, zero means this is
     * the first foreground since the process started.
     */
    private static int count = 0;

    /**
     * Maps an activity's hashCode to its start time in milliseconds and its simple class name, so
     * the stop callback can work out the duration and page name.
     */
    private static HashMap<Integer, Pair<Long, String>> sAliveActivityMap = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addAliveActivity(activity);
        // Size 1 right after adding means no other started activity existed, so this is a move
        // into the foreground rather than one screen opening another.
        if (sAliveActivityMap.size() == 1) {
            if (count == 0) {
                // If no start time is stored, the current time is the default, so the reported
                // startup time comes out near zero.
                KeyAssignmentsSetAsyc.getLong(StartupEventKeys.START_TIME_KEY, System.currentTimeMillis(), new KeyAssignmentsSetAsyc.LongFinishListener(){

                    @Override
                    public void onFinish(Long result) {
                        // Example: a stored start 1500 ms before this callback gives startupTime
                        // "1500".
                        long startupTime = System.currentTimeMillis() - result;
                        Map<String, String> map = new HashMap<>();
                        map.put("startupTime", String.valueOf(startupTime));
                        AnalysisManager.reportEvent("0b2cca8f89350ce0e83ae38c9a8eda54", "Event", AnalysisManager.transformMap(map));
                    }
                });

            } else {
                AnalysisManager.reportEvent("46v1bEhfVLjrv155l08bD", "Event", null);
                AnalysisManager.reportEvent("0c8f6addbe9678138904f12722c9a724", "Event", null);
            }
            // Runs right after the async read is queued, so the listener never depends on this
            // counter.
            count++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        removeAliveActivity(activity);
        // An empty map means no started activity is left, which is the app going to the
        // background.
        if (sAliveActivityMap.size() == 0) {
            AnalysisManager.flush();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    private static void addAliveActivity(Object instance) {
        if (instance == null) {
            return;
        }
        sAliveActivityMap.put(instance.hashCode(), new Pair<>(System.currentTimeMillis(), instance.getClass().getSimpleName()));
    }

    private static void removeAliveActivity(Object instance) {
        if (instance == null) {
            return;
        }
        // Removes by the same hashCode key used when adding; a stop with no matching start finds
        // nothing and reports nothing.
        Pair<Long, String> pair = sAliveActivityMap.remove(instance.hashCode());
        if (pair != null) {
            // Integer division truncates to whole seconds, so 2999 ms gives 0 and 3500 ms gives 3.
            long duration = (System.currentTimeMillis() - pair.first) / 1000;
            Map<String, String> takeTime = new HashMap<>();
            takeTime.put("duration", String.valueOf(duration));
            EventAnalysis.getInstance().trackPageDuration(pair.second, takeTime);
        }
    }

}
