/*
 * Holds one timer record, which CommonTimerHolder.timerTasks fills field by field from the cloud's
 * JSON; each field is public and also has a getter and a setter.
 */
package com.tuya.sdk.timer.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * One timer as the cloud gives it: its time, date, repeat days (loops), status (1 on, 0 off), data
 * point, the data points it sets (dps), push flag and alias.
 */
public class DpTimerBean {

    public String time;
    public String date;
    /**
     * CommonTimerHolder compares this with TuyaTimerBuilder.STATUS_OPEN to decide whether the
     * timer's task is open; a missing field reads as 0.
     */
    public int status;
    /**
     * Kept as the raw string from the cloud; nothing in this class parses it.
     */
    public String loops;
    public String dpId;
    /**
     * Parsed from the record's value string; CommonTimerHolder stores an empty object when that
     * string is missing.
     */
    public JSONObject dps;
    public boolean isAppPush;
    public String aliasName;

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getLoops() {
        return loops;
    }

    public String getDpId() {
        return dpId;
    }

    public JSONObject getDps() {
        return dps;
    }

    public boolean isAppPush() {
        return isAppPush;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDps(JSONObject dps) {
        this.dps = dps;
    }

    public void setAppPush(boolean appPush) {
        isAppPush = appPush;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
