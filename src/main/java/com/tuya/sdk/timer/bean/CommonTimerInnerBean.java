/*
 * Data holder for one timer category: its name, an integer status, an id, and its timer entries as
 * nested TimersBean objects. All fields are public, and the getters and setters only read or write
 * them, with no checks or copies. The timers list is therefore shared with whoever set it.
 */
package com.tuya.sdk.timer.bean;

import java.util.List;

public class CommonTimerInnerBean {

    public String category;
    /**
     * Stored as a bare int; this class does not interpret its values.
     */
    public int categoryStatus;
    public String id;
    /**
     * Null until set; nothing here initializes it.
     */
    public List<TimersBean> timers;

    public String getCategory() {
        return category;
    }

    public int getCategoryStatus() {
        return categoryStatus;
    }

    public String getId() {
        return id;
    }

    public List<TimersBean> getTimers() {
        return timers;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryStatus(int categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimers(List<TimersBean> timers) {
        this.timers = timers;
    }

    /**
     * One timer entry. time, date and loops are kept as strings, with no parsing or validation in
     * this class.
     */
    public static class TimersBean {

        public String aliasName;
        public String date;
        /**
         * Kept as an unparsed string here, unlike DpTimerPointBean, which holds dps as a
         * JSONObject.
         */
        public String dps;
        public String groupId;
        public int groupOrder;
        public int id;
        /**
         * The getter is named isIsAppPush by putting "is" in front of the field name; under
         * JavaBeans naming, both accessors map to a property named isAppPush.
         */
        public boolean isAppPush;
        public String loops;
        public int status;
        public String time;

        public String getAliasName() {
            return aliasName;
        }

        public String getDate() {
            return date;
        }

        public String getDps() {
            return dps;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getGroupOrder() {
            return groupOrder;
        }

        public int getId() {
            return id;
        }

        public String getLoops() {
            return loops;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public boolean isIsAppPush() {
            return isAppPush;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDps(String dps) {
            this.dps = dps;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupOrder(int groupOrder) {
            this.groupOrder = groupOrder;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAppPush(boolean isAppPush) {
            this.isAppPush = isAppPush;
        }

        public void setLoops(String loops) {
            this.loops = loops;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
