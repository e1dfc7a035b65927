package com.calverex.smart.android.device.bean;

/**
 * A device timer: its id (groupId), the time of day, the data points it sets (value, as JSON),
 * the week days it repeats on (loops, one 0/1 character a day), its name and whether the app is
 * told when it runs.
 */
public class AlarmTimerBean {
    private String groupId;
    private String time;
    private String value;
    private String loops;
    private String aliasName;
    private boolean isAppPush;
    /** 1 on, 0 off (the timer screen switches it) */
    private int status;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
