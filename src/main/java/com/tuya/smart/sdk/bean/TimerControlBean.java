/*
 * Describes a timer to create or change on a device: device id, timer name, clock time, repeat
 * mode, timer id and a map of data point codes to values. Instances come only from
 * TimerControlBuilder, whose setters fill one hidden bean and return the builder for chaining.
 * build checks the required fields and hands back that bean. The bean itself exposes getters only.
 */
package com.tuya.smart.sdk.bean;

import android.text.TextUtils;

import java.util.Map;

public class TimerControlBean {
    private String devId;
    private String repeatMode;
    private String timeClock;
    private String timerId;
    private String timerName;
    private Map<String, Object> dpCodes;

    /**
     * Private, so TimerControlBuilder is the only way to obtain an instance.
     */
    private TimerControlBean() {
    }

    public String getDevId() {
        return devId;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public String getTimeClock() {
        return timeClock;
    }

    public String getTimerId() {
        return timerId;
    }

    public String getTimerName() {
        return timerName;
    }

    public static class TimerControlBuilder {
        /**
         * One bean per builder: build returns this same object each time. Calling a setter after
         * build therefore changes a bean that has already been handed out.
         */
        private final TimerControlBean timerControlBean = new TimerControlBean();

        public TimerControlBean build() {
            // timerName, devId and timeClock must be non-empty, and dpCodes must be non-null,
            // though an empty map passes. repeatMode and timerId are optional and may stay null.
            if (TextUtils.isEmpty(timerControlBean.timerName)
                    || TextUtils.isEmpty(timerControlBean.devId)
                    || TextUtils.isEmpty(timerControlBean.timeClock)
                    || timerControlBean.dpCodes == null) {
                throw new IllegalArgumentException("Lack of necessary parameters");
            }
            return timerControlBean;
        }

        /**
         * The map is kept by reference, not copied.
         */
        public TimerControlBuilder setDataPointCodes(Map<String, Object> dpCodes) {
            timerControlBean.dpCodes = dpCodes;
            return this;
        }

        public TimerControlBuilder setDevId(String devId) {
            timerControlBean.devId = devId;
            return this;
        }

        public TimerControlBuilder setRepeatMode(String repeatMode) {
            timerControlBean.repeatMode = repeatMode;
            return this;
        }

        public TimerControlBuilder setTimeClock(String timeClock) {
            timerControlBean.timeClock = timeClock;
            return this;
        }

        public TimerControlBuilder setTimerId(String timerId) {
            timerControlBean.timerId = timerId;
            return this;
        }

        public TimerControlBuilder setTimerName(String timerName) {
            timerControlBean.timerName = timerName;
            return this;
        }

    }
}
