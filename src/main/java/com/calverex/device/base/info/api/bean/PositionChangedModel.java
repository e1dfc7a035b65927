/*
 * Carries a device's id, room name and group id as a plain mutable holder; the constructor sets
 * all three fields, and each has a getter and a setter.
 */
package com.calverex.device.base.info.api.bean;

public class PositionChangedModel {

    /**
     * 设备ID
     */
    private String devId;
    /**
     * 分组ID
     */
    private long groupId;
    private String roomName;

    /**
     * Arguments come in the order devId, roomName, groupId, which differs from the field order.
     */
    public PositionChangedModel(String devId, String roomName, long groupId){
        this.devId = devId;
        this.roomName = roomName;
        this.groupId = groupId;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
