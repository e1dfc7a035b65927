package com.calverex.smart.multimedia.qrcode.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a decode, so that an open scanner doesn't keep
 * the camera and the screen on.
 */
final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;
    private boolean running = true;

    InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finishTask = activity::finish;
        onActivity();
    }

    /** Starts the five minutes again. */
    synchronized void onActivity() {
        handler.removeCallbacks(finishTask);
        if (running) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    synchronized void onPause() {
        handler.removeCallbacks(finishTask);
    }

    synchronized void onResume() {
        onActivity();
    }

    synchronized void shutdown() {
        running = false;
        handler.removeCallbacks(finishTask);
    }
}
