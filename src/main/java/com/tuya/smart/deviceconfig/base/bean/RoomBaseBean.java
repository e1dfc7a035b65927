package com.tuya.smart.deviceconfig.base.bean;

import java.util.List;

/**
 * A room of the home on the pairing result list: its id and name and the ids of the devices in it
 * (the result list marks a room chosen when it holds the paired device).
 */
public class RoomBaseBean {
    private long roomId;
    private String roomName;
    private List<String> deviceIdList;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
