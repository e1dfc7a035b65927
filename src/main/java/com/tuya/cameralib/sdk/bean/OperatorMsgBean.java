/*
 * Tracks one pending operation: its id, its command code, the time it started and a timeout limit
 * in milliseconds. isTimeout compares the current wall-clock time with the start time given to the
 * constructor. Callers must therefore pass a millisecond timestamp from the same clock.
 */
package com.tuya.cameralib.sdk.bean;

import java.io.Serializable;
import java.util.Date;

public class OperatorMsgBean implements Serializable {
    /**
     * 5000 ms; every new instance starts with this limit until setTimeoutLimit changes it.
     */
    private static final int DEFAULT_DEVICE_TIMEOUT = 1000 * 5;

    private long startTime;

    private String id;

    private String commandCode;

    @Override
    public String toString() {
        return "OperatorMsgBean{" +
                "startTime=" + startTime +
                ", id='" + id + '\'' +
                ", commandCode='" + commandCode + '\'' +
                ", mTimeoutLimit=" + mTimeoutLimit +
                '}';
    }

    private int mTimeoutLimit = DEFAULT_DEVICE_TIMEOUT;

    public OperatorMsgBean(long starTime) {
        this.startTime = starTime;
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

    public void setTimeoutLimit(int timeoutLimit) {
        mTimeoutLimit = timeoutLimit;
    }

    // A limit of 0 means the message never times out
    public boolean isTimeout() {
        if (mTimeoutLimit == 0) {
            return false;
        }
        // Example: started at 10000 with limit 5000, a current time of 15001 gives 5001 > 5000, so
        // true. At exactly 15000 the result is still false because the comparison is strict.
        long current = new Date().getTime();
        return current - startTime > mTimeoutLimit;
    }
}
