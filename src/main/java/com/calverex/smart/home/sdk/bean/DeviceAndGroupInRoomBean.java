package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

/**
 * A device or group of a room, as sent to the cloud when a room's members or their order change:
 * the device id or group id, and its type (BizParentTypeEnum's DEVICE or GROUP type).
 */
public class DeviceAndGroupInRoomBean implements Serializable {

    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
