/*
 * Counts elapsed seconds one tick at a time and formats the total as zero-padded HH:MM:SS. Callers
 * call addSecond once per second and reset to start over. getTime reuses one StringBuilder,
 * cleared on each call.
 */
package com.tuya.smart.camera.utils;

public class TimerFormatCounter {
    private static final int SECOND_IN_HOUR = 3600;
    private static final int MINUTE_IN_HOUR = 60;
    private static final int JUDGE_NUM = 10;
    private long mSecondCount = 0;
    private StringBuilder mTime = new StringBuilder();

    public void addSecond() {
        mSecondCount++;
    }

    public void reset() {
        mSecondCount = 0;
    }

    public long getSecondCount() {
        return mSecondCount;
    }

    public String getTime() {
        // Example: 3725 seconds gives hour 1, minute 2, second 5, formatted "01:02:05".
        int hour = (int) (mSecondCount / SECOND_IN_HOUR);
        int minute = (int) ((mSecondCount % SECOND_IN_HOUR) / MINUTE_IN_HOUR);
        int second = (int) ((mSecondCount % SECOND_IN_HOUR) % MINUTE_IN_HOUR);
        mTime.delete(0, mTime.length());
        // Pads only below 10, so 100 or more hours print in full, such as 360000 seconds giving
        // "100:00:00".
        if (hour < JUDGE_NUM) {
            mTime.append("0");
        }
        mTime.append(String.valueOf(hour) + ":");
        if (minute < JUDGE_NUM) {
            mTime.append("0");
        }
        mTime.append(String.valueOf(minute) + ":");
        if (second < JUDGE_NUM) {
            mTime.append("0");
        }
        mTime.append(String.valueOf(second));
        return mTime.toString();
    }
}
