/*
 * Holds a device id and a list of timer entries, each a mutable set of string and int fields with
 * plain getters and setters and no parsing or validation. The setters store the given references
 * and the getters hand them back, so a caller that changes the list after setTimers also changes
 * what this bean returns.
 */
package com.tuya.smart.timing.api.bean;

import java.util.List;

public class BleTimerUTCBean {
//    设备 id
    private String devId;
//    定时器信息实体
    private List<TimersUTCBean> timers;

    public String getDevId() {
        return devId;
    }

    public List<TimersUTCBean> getTimers() {
        return timers;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setTimers(List<TimersUTCBean> timers) {
        this.timers = timers;
    }

    /**
     * Static nested type, so timer entries can be created without an outer BleTimerUTCBean
     * instance.
     */
    public static class TimersUTCBean{
//        定时执行时间
        private String time;
//        设备 dps 信息
        private String dps;
//        定时器 id
        private String id;
        /**
         * Like interval and isDeleted, this int reads 0 until its setter runs, while the unset
         * String fields read null.
         */
        private int loopType;
        /**
         * loops, date, endDate and endTime stay raw strings here; nothing checks their format.
         */
        private String loops;
        private String date;
        private String endDate;
        private String endTime;
        private int interval;
//        本地定时是否已经标记为删除
        private int isDeleted;

        public String getDate() {
            return date;
        }

        public String getDps() {
            return dps;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public int getInterval() {
            return interval;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public int getLoopType() {
            return loopType;
        }

        public String getLoops() {
            return loops;
        }

        public String getTime() {
            return time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDps(String dps) {
            this.dps = dps;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLoopType(int loopType) {
            this.loopType = loopType;
        }

        public void setLoops(String loops) {
            this.loops = loops;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
