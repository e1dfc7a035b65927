/*
 * Process-wide singleton that measures how long a tab has been on screen using uptime
 * milliseconds. startTracking marks it active and stamps the start time. While active, the
 * observed activity's resume restarts the clock, pause zeroes it, and stopTracking clears both the
 * flag and the time.
 */
package com.calverex.smart.intelligence_bridge.utils;

import android.os.SystemClock;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * tab统计
 */
public class StatTabRecorder {

    private boolean active = false;

    private long startTime;

    private static final StatTabRecorder instance = new StatTabRecorder();

    public static StatTabRecorder getInstance() {
        return instance;
    }

    /**
     * A zero start means no timing is running, so this returns 0 while paused or stopped; for
     * example, a start at 1000 read at 4000 gives 3000.
     */
    public Long getStayDuration() {
        if (startTime == 0) {
            return 0L;
        }
        return SystemClock.uptimeMillis() - startTime;
    }

    /**
     * Does nothing if the fragment is not attached to an activity; each call adds one more
     * observer to that activity.
     */
    public void observeLifecycle(Fragment f) {
        ComponentActivity parentActivity = f.getActivity();
        if (parentActivity == null) {
            return;
        }
        parentActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                // 仅在统计中时重新开始计时
                if (active) {
                    startTime = SystemClock.uptimeMillis();
                }
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                startTime = 0;
            }

        });
    }

    public void startTracking() {
        active = true;
        startTime = SystemClock.uptimeMillis();
    }

    public void stopTracking() {
        active = false;
        startTime = 0;
    }

    private StatTabRecorder() {}

}
