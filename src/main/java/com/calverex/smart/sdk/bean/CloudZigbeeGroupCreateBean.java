package com.calverex.smart.sdk.bean;

import java.io.Serializable;

/**
 * The cloud's answer to creating a Zigbee group: the group's id and the local id under which the
 * gateway knows it.
 */
public class CloudZigbeeGroupCreateBean implements Serializable {

    private long groupId;

    private String localId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
