/*
 * Mutable holder for one removed id and a flag that tells whether the id names a group rather than
 * a single device.
 */
package com.calverex.smart.commonbiz.bean;

public class DeviceRemovedBean {

    private String devOrGroupId;
    private boolean isGroup;

    public String getDevOrGroupId() {
        return devOrGroupId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setDevOrGroupId(String devOrGroupId) {
        this.devOrGroupId = devOrGroupId;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }
}
