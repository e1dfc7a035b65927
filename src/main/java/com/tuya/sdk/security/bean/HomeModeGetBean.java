/*
 * Carries the details of an arming result: the security mode, uid and current stage as strings,
 * the timestamp at which that stage was entered, and a list of per-device states. Setters store
 * each value as given, including the list reference.
 */
package com.tuya.sdk.security.bean;

import java.util.List;

/**
 * 布防详情实体
 */
public class HomeModeGetBean {
    /**
     * 安防模式
     */
    public String mode;
    /**
     * 安防uid
     */
    public String uid;
    /**
     * 阶段
     **/
    public String stage;
    /**
     * 对应阶段进入时间戳
     */
    public long enterTime;
    /**
     * 设备状态
     */
    public List<DeviceStateBean> states;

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
     * Returns the stored list itself, so a caller's changes to it are seen by this bean; it stays
     * null until set.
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
