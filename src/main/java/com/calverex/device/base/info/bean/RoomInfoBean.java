package com.calverex.device.base.info.bean;

/** One row of the room picker: a room of the home and whether it is chosen. */
public class RoomInfoBean {
    private long roomId;
    private String roomName;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
