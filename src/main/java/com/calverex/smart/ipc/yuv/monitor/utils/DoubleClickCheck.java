/*
 * Throttles clicks: isIntervalElapsed passes only when more than intervalMillis has elapsed since
 * the last call that passed.
 */
package com.calverex.smart.ipc.yuv.monitor.utils;

public class DoubleClickCheck {

    long lastClickTime;

    long intervalMillis;

     /**
     * 设置点击之间的时间间隔，配合 {@link #isIntervalElapsed()} 使用，它会判断当前点击时间距离上次点击时间有无超过 @param intervalMillis，点击间隔
     * @param intervalMillis 点击间隔
     */
    public DoubleClickCheck(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean isIntervalElapsed(){
        boolean isIntervalElapsed;
        long current = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes; rejected calls keep the old
        // timestamp, and a call exactly intervalMillis later still fails.
        isIntervalElapsed = current - lastClickTime > intervalMillis;
        if (isIntervalElapsed) {
            lastClickTime = current;
        }
        return isIntervalElapsed;
    }
}
