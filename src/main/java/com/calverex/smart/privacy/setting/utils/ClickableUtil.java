package com.calverex.smart.privacy.setting.utils;

import android.os.SystemClock;

/**
 * Lets one tap through and drops the taps that follow it within a second, so a request is not
 * sent twice by a double tap.
 */
public class ClickableUtil {
    private static final long INTERVAL_MS = 1000L;

    private long lastClick = -INTERVAL_MS;

    public boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
