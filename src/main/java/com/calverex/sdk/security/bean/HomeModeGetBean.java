/*
 * Carries a home mode reading: an entry time, a mode and a stage as strings, a uid, and a list of
 * per-device states. Each setter keeps its value exactly as given.
 */
package com.calverex.sdk.security.bean;

import java.util.List;

public class HomeModeGetBean {

    /**
     * 进入布防时间
     */
    private long enterTime;

    /**
     * 家庭模式
     */
    private String mode;

    /**
     * 布防阶段
     */
    private String stage;

    /**
     * 设备状态
     */
    private List<DeviceStateBean> states;

    private String uid;

    public long getEnterTime() {
        return enterTime;
    }

    public String getMode() {
        return mode;
    }

    public String getStage() {
        return stage;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show in this bean.
     * It is null if the list was never set.
     */
    public List<DeviceStateBean> getStates() {
        return states;
    }

    public String getUid() {
        return uid;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStates(List<DeviceStateBean> states) {
        this.states = states;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
