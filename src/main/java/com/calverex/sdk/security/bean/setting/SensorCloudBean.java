/*
 * Ties a rule id and a device id to a list of CameraStatusBean action entries, plus uid and owner
 * id strings. The list is declared as ArrayList rather than List, so setActionInfos accepts only
 * that class or its subclasses. It is stored by reference, and getActionInfos returns null until
 * it is set.
 */
package com.calverex.sdk.security.bean.setting;

import java.util.ArrayList;

public class SensorCloudBean {
    private String ruleId;
    private String deviceId;
    /**
     * Each element carries its own rule id, order and type, and nothing here sorts the list by
     * order.
     */
    private ArrayList<CameraStatusBean> actionInfos;
    private String uid;
    private String ownerId;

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
