package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean;

/**
 * A local alarm of a device panel: the device (bizId), when it rings (notifyTime, ms), whether it
 * is pushed and paused, and its identity, the action of the intents that carry it.
 */
public class AlarmBean {
    private String identify;
    private String bizId;
    private String title;
    private long notifyTime;
    private int isPush;
    private int isPause;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }
}
