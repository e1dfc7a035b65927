/*
 * Records a command's id and code together with a start time fixed at construction. isTimeout
 * reports whether more than the limit in milliseconds has passed since that start time. The limit
 * defaults to five seconds.
 */
package com.tuya.smart.camera.camerasdk.bean;

import java.io.Serializable;
import java.util.Date;

public class OperatorMsgBean implements Serializable {
    /**
     * 5000 ms.
     */
    private static final int DEFAULT_DEVICE_TIMEOUT = 1000 * 5;
    private String id;
    private String commandCode;
    private int mTimeoutLimit = DEFAULT_DEVICE_TIMEOUT;
    private long startTime;

    public OperatorMsgBean(long datatime) {
        this.startTime = datatime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public void setTimeoutLimit(int mTimeoutLimit) {
        this.mTimeoutLimit = mTimeoutLimit;
    }

    /**
     * A limit of 0 turns the timeout off. Worked example: with startTime 1000 and limit 5000, a
     * current time of 6000 gives 5000, which is not greater than 5000, so the result is false; at
     * 6001 it returns true.
     */
    public boolean isTimeout() {
        if (mTimeoutLimit == 0) {
            return false;
        } else {
            // This is wall-clock epoch milliseconds, so the startTime passed to the constructor
            // must be measured on the same clock.
            long current = new Date().getTime();
            return current - startTime > mTimeoutLimit;
        }
    }

    @Override
    public String toString() {
        return "OperatorMsgBean{" +
                "startTime=" + startTime +
                ", id='" + id + '\'' +
                ", commandCode='" + commandCode + '\'' +
                ", mTimeoutLimit=" + mTimeoutLimit +
                '}';
    }
}
