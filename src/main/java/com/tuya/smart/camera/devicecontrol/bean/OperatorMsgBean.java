/*
 * Records a command message with an id, name and command code, the time it started, and a limit
 * after which isTimeout reports it as expired. The start time is given once through the
 * constructor. The limit starts at 5000 and can be changed with setTimeoutLimit.
 */
package com.tuya.smart.camera.devicecontrol.bean;

import java.io.Serializable;

public class OperatorMsgBean implements Serializable {
    /**
     * Both values are in milliseconds, because isTimeout compares the limit with a difference of
     * System.currentTimeMillis values.
     */
    public static final int DEFAULT_DEVICE_TIMEOUT = 5000;
    public String commandCode;
    public String id;
    public String name;
    /**
     * Initialised with the literal 5000 rather than DEFAULT_DEVICE_TIMEOUT, so changing the
     * constant alone would not change this default.
     */
    public int mTimeoutLimit = 5000;
    public long startTime;

    public String getCommandCode() {
        return this.commandCode;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean isTimeout() {
        // a limit of 0 disables the timeout
        if (this.mTimeoutLimit == 0) {
            return false;
        }
        // Strictly greater than: with startTime 1000 and the limit 5000, the message is not timed
        // out at 6000 but is at 6001. A negative limit reports true at once, as long as the clock
        // is not behind startTime.
        return System.currentTimeMillis() - this.startTime > ((long) this.mTimeoutLimit);
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeoutLimit(int timeoutLimit) {
        this.mTimeoutLimit = timeoutLimit;
    }

    @Override
    public String toString() {
        return "OperatorMsgBean{startTime=" + this.startTime + ", id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", commandCode='" + this.commandCode + '\'' + ", mTimeoutLimit=" + this.mTimeoutLimit + '}';
    }

    /**
     * startTime must come from System.currentTimeMillis or the same clock, since isTimeout
     * subtracts it from that clock's current value.
     */
    public OperatorMsgBean(long startTime) {
        this.startTime = startTime;
    }
}
