/*
 * Startup pipeline task that, only in the main process, starts a watchdog with a 2000 ms timeout.
 * Detected stalls go to AnrReporter together with the application. The watchdog is stopped by
 * interrupting it when the last activity is destroyed.
 */
package com.tuya.android.anr.watchdog;

import android.app.Activity;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import unnamed.AnrReporter;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

/**
 * ANR 监控任务：
 * 1. 满足条件时启动ANR监控
 * 2. 发现ANR时通过AnrReporter上报
 * 3. 收到LauncherApplicationAgent的回调后停止监控
 */
public class AnrWatchDogPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            startWatchDog();
        }
    }

    private void startWatchDog() {
        // With 2000 ms, a main thread that fails to run the posted reset within one 2000 ms sleep
        // is treated as stalled.
        AnrWatchDog anrWatchDog = new AnrWatchDog(2000)
                .setAnrListener(new AnrWatchDog.ANRListener() {
                    @Override
                    public void onAnrDetected(AnrError error) {
                        // This replaces the default listener, so stalls are reported instead of
                        // thrown on the watchdog thread.
                        AnrReporter.getInstance().report(LauncherApplicationAgent.getInstance().getApplication(), error);
                    }
                });

        anrWatchDog.start();

        // Only onLastActivityDestroyed acts; the other lifecycle callbacks are left empty.
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
            @Override
            public void onFirstActivityCreated(Activity activity) {
            }

            @Override
            public void onEnterForeground(Activity activity) {
            }

            @Override
            public void onEnterBackground(Activity activity) {
            }

            @Override
            public void onLastActivityDestroyed(Activity activity) {
                // An interrupt during sleep makes run return, and one outside sleep ends the
                // loop's isInterrupted check.
                anrWatchDog.interrupt();
            }
        });
    }
}
