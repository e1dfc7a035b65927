/*
 * Turns activity lifecycle callbacks into statistics using two counters. `activeCount` counts
 * created minus destroyed activities; it drives startup-time reports and ends the session when it
 * reaches zero. `foregroundCount` counts started minus stopped activities; it measures how long
 * the app stays visible and reports that when the last started activity stops.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.apm.sdk.ApmClient;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.StartSessionTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static HashMap<Integer, Pair<Long, String>> pendingPages = new HashMap<>();
    /**
     * Null until the first activity is created; it tells the first launch, timed from
     * `ApmClient`'s start time, apart from later launches in the same process.
     */
    private static Boolean firstLaunch = null;
    private final AtomicInteger activeCount = new AtomicInteger();

    private int foregroundCount = 0;
    private boolean inForeground = false;
    private long foregroundStartTime = 0;

    private void reportForegroundDuration() {
        foregroundCount--;
        // The report fires only on the last stop. For example, with two activities started and one
        // stopped, the count is 1 and nothing is reported.
        if (foregroundCount == 0 && inForeground) {
            inForeground = false;
            long now = System.currentTimeMillis();
            long duration = now - foregroundStartTime;
            // A start time of 0 means no foreground start was recorded, so no duration is sent.
            if (duration >= 0 && foregroundStartTime > 0) {
                Map dimes = new HashMap();
                dimes.put("currentActiveDuration", duration);
                AnalysisManager.reportEvent("thing_wkAJqOlMVOvNwCAV4cDQMrfe44T2xr58", "Event", dimes);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("report foreground duration: ").append(duration);
        }
    }

    private void markForeground() {
        foregroundCount++;
        if (!inForeground) {
            inForeground = true;
            foregroundStartTime = System.currentTimeMillis();
        }
    }

    private void reportStartupTime() {
        // For example, with `startTime` 1000 and now 1800, 800 ms is reported; a negative value
        // from a clock change is dropped.
        long startupTime = System.currentTimeMillis() - ApmClient.startTime;
        if (startupTime >= 0) {
            Map dimes = new HashMap(2);
            dimes.put("startupTime", startupTime);
            AnalysisManager.reportEvent("0b2cca8f89350ce0e83ae38c9a8eda54", "Event", dimes);
        }
    }

    private void monitorStartupTime() {
        // This is true only when no created activity is alive, that is, at the start of a launch.
        if (activeCount.getAndIncrement() == 0) {
            if (firstLaunch == null) {
                firstLaunch = true;
            } else {
                // On later launches the start time is reset here, so the reported value counts
                // from this moment.
                ApmClient.recordStartTime();
            }
            reportStartupTime();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        monitorStartupTime();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        markForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        reportForegroundDuration();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When the last created activity is destroyed the session ends; the next creation counts
        // as a new launch.
        if (activeCount.decrementAndGet() == 0) {
            StartSessionTool.getInstance().endSession();
        }
    }

}
