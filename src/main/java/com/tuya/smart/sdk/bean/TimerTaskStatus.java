/*
 * Pairs a timer's name with a flag for whether it is on, as a mutable holder.
 */
package com.tuya.smart.sdk.bean;

public class TimerTaskStatus {

    private String mTimerName;
    private boolean mIsOpen;

    public String getTimerName() {
        return mTimerName;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    public void setTimerName(String timerName) {
        mTimerName = timerName;
    }

    @Override
    public String toString() {
        // The m-prefixed field names appear in the output, for example
        // TimerTaskStatus{mTimerName='t1', mIsOpen=true}.
        return "TimerTaskStatus{" +
                "mTimerName='" + mTimerName + '\'' +
                ", mIsOpen=" + mIsOpen +
                '}';
    }
}
