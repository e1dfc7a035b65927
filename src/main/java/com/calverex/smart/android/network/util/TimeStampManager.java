package com.calverex.smart.android.network.util;

/**
 * Keeps the difference between the cloud's clock and this device's, from the time that the cloud
 * sends back, so that requests carry the cloud's time.
 */
public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private volatile long offsetMillis;

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** @param serverTime the cloud's time in ms, as the answer's t gives it */
    public void updateTimeStamp(long serverTime) {
        if (serverTime > 0) {
            offsetMillis = serverTime - System.currentTimeMillis();
        }
    }

    /** The cloud's current time in seconds. */
    public long getCurrentTimeStamp() {
        return (System.currentTimeMillis() + offsetMillis) / 1000;
    }

    /** The cloud's current time in ms. */
    public long getCurrentTimeStampMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
