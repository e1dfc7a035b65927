package com.tuya.smart.tuyaconfig.base.tynetfree.bean;

/**
 * A room of the home as the network-free pairing pages offer it for a device: its id, its name and
 * whether it is the chosen one. Written from its callers (FreeDevicePartActivity, ConfigDeviceAllAdapter).
 */
public class RoomInfo {
    private long roomId;
    private String name;
    private boolean selected;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
