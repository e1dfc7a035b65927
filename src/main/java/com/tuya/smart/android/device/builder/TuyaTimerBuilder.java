/*
 * Collects a timer task's settings through the nested fluent Builder, then copies them into this
 * holder, which only exposes accessors. Callers chain Builder setters in any order and finish with
 * build(). Fields never set keep Java defaults: null references, 0 for numbers, false for the push
 * flag.
 */
package com.tuya.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

public class TuyaTimerBuilder {

    /**
     * Status codes for Builder.status(); because status defaults to 0, a timer built without
     * status() carries STATUS_CLOSE.
     */
    public static int STATUS_OPEN = 1; //定时开
    public static int STATUS_CLOSE = 0; //定时关

    private String devId;
    private String taskName;
    private int status;
    private String loops;
    private String actions;
    private boolean appPush;
    private String aliasName;
    private long timerId;
    private TimerDeviceTypeEnum deviceTimerTypeEnum;

    /**
     * Copies each Builder field once, so changing the Builder afterwards leaves this instance as
     * it was.
     */
    public TuyaTimerBuilder(Builder builder) {
        this.taskName = builder.taskName;
        this.devId = builder.devId;
        this.loops = builder.loops;
        this.status = builder.status;
        this.actions = builder.actions;
        this.appPush = builder.appPush;
        this.aliasName = builder.aliasName;
        this.timerId = builder.timerId;
        this.deviceTimerTypeEnum = builder.deviceTimerTypeEnum;
    }

    public String actions() {
        return actions;
    }

    public String aliasName() {
        return aliasName;
    }

    public String devId() {
        return devId;
    }

    public TimerDeviceTypeEnum deviceTimerTypeEnum() {
        return deviceTimerTypeEnum;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public String loops() {
        return loops;
    }

    public int status() {
        return status;
    }

    public String taskName() {
        return taskName;
    }

    public long timerId() {
        return timerId;
    }

    /**
     * Mutable accumulator whose setters each return this so calls chain; one Builder can build
     * several timers, each taking the values present at that build() call.
     */
    public static final class Builder {
        private String devId;
        private String taskName;
        private int status;
        private String loops;
        private String actions;
        private boolean appPush;
        private String aliasName;
        private long timerId;
        private TimerDeviceTypeEnum deviceTimerTypeEnum;

        public Builder() {
        }

        public Builder actions(String val) {
            actions = val;
            return this;
        }

        public Builder aliasName(String val) {
            aliasName = val;
            return this;
        }

        public Builder appPush(boolean val) {
            appPush = val;
            return this;
        }

        /**
         * Each call creates a separate object, so two calls give two independent holders with
         * equal field values.
         */
        public TuyaTimerBuilder build() {
            return new TuyaTimerBuilder(this);
        }

        public Builder devId(String val) {
            devId = val;
            return this;
        }

        /**
         * The only setter whose name differs from its field: it fills deviceTimerTypeEnum, which
         * stays null if never called.
         */
        public Builder deviceType(TimerDeviceTypeEnum timerDeviceType) {
            deviceTimerTypeEnum = timerDeviceType;
            return this;
        }

        public Builder loops(String val) {
            loops = val;
            return this;
        }

        /**
         * Accepts any int; nothing limits it to STATUS_OPEN or STATUS_CLOSE.
         */
        public Builder status(int val) {
            status = val;
            return this;
        }

        public Builder taskName(String val) {
            taskName = val;
            return this;
        }

        /**
         * Stays 0 when not called.
         */
        public Builder timerId(long timerId) {
            this.timerId = timerId;
            return this;
        }

    }
}
