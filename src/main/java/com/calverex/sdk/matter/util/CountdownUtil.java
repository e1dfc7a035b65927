package com.calverex.sdk.matter.util;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.api.MatterDiscoveryCallback;

/**
 * The time limit of a Matter discovery or commissioning: when it runs out, the listener of the
 * step in progress is told once ("3028" for discovery, "3029" for commissioning) and later
 * results are dropped by the callers (isTimeout).
 */
public enum CountdownUtil {
    INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean timeout;
    private MatterDiscoveryCallback discoverListener;
    private MatterActivatorCallback activatorListener;
    private final Runnable onTimeout = new Runnable() {
        @Override
        public void run() {
            timeout = true;
            MatterActivatorCallback activator = activatorListener;
            MatterDiscoveryCallback discover = discoverListener;
            activatorListener = null;
            discoverListener = null;
            if (activator != null) {
                activator.onError("3029", "Matter commissioning timed out");
            } else if (discover != null) {
                discover.onError("3028", "Matter discovery timed out");
            }
        }
    };

    public void setDiscoverListener(MatterDiscoveryCallback listener) {
        discoverListener = listener;
        activatorListener = null;
    }

    public void setActivatorListener(MatterActivatorCallback listener) {
        activatorListener = listener;
    }

    /** Starts a new limit of the given milliseconds; one set before is dropped. */
    public synchronized void startCountdown(long timeoutMillis) {
        handler.removeCallbacks(onTimeout);
        timeout = false;
        handler.postDelayed(onTimeout, timeoutMillis);
    }

    public synchronized void stopCountdown() {
        handler.removeCallbacks(onTimeout);
    }

    public boolean isTimeout() {
        return timeout;
    }
}
