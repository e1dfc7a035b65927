/*
 * Carries a timestamp and a daylight saving configuration made of a standard time zone and a list
 * of intervals, each interval a list of Long values.
 */
package com.tuya.sdk.ble.core.bean;

import java.util.List;

/**
 * 夏令时对时类
 */
public class SummerTime {
    public long time;//时间戳
    public Config config;

    /**
     * Config is an inner, non-static class, so creating one needs an enclosing SummerTime
     * instance.
     */
    public class Config{
        public List<List<Long>> dstIntervals;//夏令时时间段
        public String stdTimeZone;//时区

        public List<List<Long>> getDstIntervals() {
            return dstIntervals;
        }

        public String getStdTimeZone() {
            return stdTimeZone;
        }

        public void setDstIntervals(List<List<Long>> dstIntervals) {
            this.dstIntervals = dstIntervals;
        }

        public void setStdTimeZone(String stdTimeZone) {
            this.stdTimeZone = stdTimeZone;
        }
    }

    public Config getConfig() {
        return config;
    }

    public long getTime() {
        return time;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
