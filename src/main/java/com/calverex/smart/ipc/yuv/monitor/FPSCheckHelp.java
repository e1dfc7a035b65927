/*
 * Counts frames per second in a 60-slot ring indexed by elapsed-realtime seconds modulo 60. About
 * once a minute it logs the slots and their integer average, then clears them. Counting happens
 * only when the application is debuggable.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;

public class FPSCheckHelp {

    private static final String TAG = "FPSCheckHelp";
    // 平均fps  每60秒保存一次平均数  直接输出到logcat
    private int[] frameCounts = new int[60];
    private long lastResetTime = -1;
    private String name;
    private boolean debuggable = false;


    public FPSCheckHelp(Context context, String name) {
        this.name = name;
        try {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            debuggable = false;
        }
    }

    public void countFrame() {

        if (!debuggable) return;

        // Example: 125 s since boot maps to slot 5. Because lastResetTime starts at -1, the first
        // counted frame normally triggers an immediate print and starts the first window.
        long currentTime = SystemClock.elapsedRealtime() / 1000;
        int currentArrayIndex = (int) (currentTime % 60);
        frameCounts[currentArrayIndex]++;

        if (currentTime - lastResetTime >= 60) {
            printAndReset();
            lastResetTime = currentTime;
        }
    }


    public void printAndReset() {
        L.d(TAG, "print: " + name + "_fpsArrays: " + Arrays.toString(frameCounts));
        int sum = 0;
        for (int i = 0; i < 60; i++) {
            sum += frameCounts[i];
            frameCounts[i] = 0;
        }
        // Integer average over all 60 slots, e.g. 1800 frames gives 30.
        L.d(TAG, "print: " + name + "_average: " + sum / 60);
    }

}
