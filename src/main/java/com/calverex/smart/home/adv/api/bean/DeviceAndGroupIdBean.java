package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * A device or group that a home card hides: the device's id, or the group's.
 */
public class DeviceAndGroupIdBean implements Serializable {

    private String devId;
    private Long groupId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
