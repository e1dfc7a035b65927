/*
 * Mutable holder pairing a numeric room id with a room name, read and written only through its
 * getters and setters.
 */
package com.calverex.device.base.info.api.bean;

public class RoomBean {

    private long roomId;
    private String name;

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
