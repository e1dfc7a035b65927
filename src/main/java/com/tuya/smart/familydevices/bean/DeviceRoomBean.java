package com.tuya.smart.familydevices.bean;

import java.io.Serializable;

/**
 * One row of the home's devices sort screen (written from its callers): a device or a group of the
 * home, with the name of the room it stands in (empty when it stands in none).
 */
public class DeviceRoomBean implements Serializable {

    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_GROUP = 1;

    private String id;
    private String name;
    private String roomName;
    private int type;

    public DeviceRoomBean(String id, String name, String roomName, int type) {
        this.id = id;
        this.name = name;
        this.roomName = roomName;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getType() {
        return type;
    }
}
