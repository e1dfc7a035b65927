/*
 * Describes a sensor together with its linked cameras, with actionInfos listing CameraStatusBean
 * entries next to device, owner, rule and uid strings. EventRecordingBusiness returns it from
 * queryCameraBySensor and as the map values of querySensorMap.
 */
package com.calverex.security.vas.setting.hosting.business.bean;

import java.util.ArrayList;

public class SensorBean {
    private ArrayList<CameraStatusBean> actionInfos;
    private String deviceId;
    /**
     * ownerId is stored as a String here, while the request methods take the owner id as a number.
     */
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
