/*
 * Describes one sensor entry by device, owner, rule and uid strings and carries a list of
 * CameraStatusBean entries under actionInfos; all members are plain accessors over unchecked
 * fields.
 */
package com.tuya.security.vas.setting.hosting.business.bean;

import java.util.ArrayList;

public class SensorBean {
    /**
     * Typed as ArrayList, not List, so only that concrete type can be set; it is kept by reference
     * and null until set.
     */
    private ArrayList<CameraStatusBean> actionInfos;
    private String deviceId;
    private String ownerId;
    private String ruleId;
    private String uid;

    public ArrayList<CameraStatusBean> getActionInfos() {
        return actionInfos;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getUid() {
        return uid;
    }

    public void setActionInfos(ArrayList<CameraStatusBean> actionInfos) {
        this.actionInfos = actionInfos;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
