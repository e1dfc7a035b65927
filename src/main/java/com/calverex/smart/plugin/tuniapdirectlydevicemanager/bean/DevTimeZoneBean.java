/*
 * Holds the time-zone response for one device: a time string and a nested config with the time
 * zone, the standard time zone and a DST interval list. The repository copies these into device
 * meta and stores the whole bean as JSON.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean;

import java.util.List;

public class DevTimeZoneBean {

    private TimeZoneConfig config;
    private String time;

    public TimeZoneConfig getConfig() { return config; }

    public String getTime() { return time; }

    public void setConfig(TimeZoneConfig config) { this.config = config; }

    public void setTime(String time) { this.time = time; }

    /**
     * Non-static inner class, so every TimeZoneConfig instance is tied to an enclosing
     * DevTimeZoneBean.
     */
    public class TimeZoneConfig {

        private List<Integer> dstIntervals;
        private String stdTimeZone;
        private String timezone;

        public List<Integer> getDstIntervals() {
            return dstIntervals;
        }

        public String getStdTimeZone() {
            return stdTimeZone;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setDstIntervals(List<Integer> dstIntervals) {
            this.dstIntervals = dstIntervals;
        }

        public void setStdTimeZone(String stdTimeZone) {
            this.stdTimeZone = stdTimeZone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }
}
