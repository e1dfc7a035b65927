/*
 * One entry of a room's item list, built by FamilyRoomUseCase from a home SDK room. An entry is
 * either a group or a device, and its type field tells which.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;

public class DeviceInRoomBean implements Serializable {
    /**
     * A group's numeric id turned into text, or a device's devId, so both kinds share one string
     * field.
     */
    private String id;
    private String name;
    /**
     * BizParentTypeEnum's GROUP or DEVICE type; addDevicesToRoom passes on only entries whose type
     * is not GROUP.
     */
    private int type;
    private String iconUrl;
    private String roomName;
    /**
     * The sort key of toDevices, in ascending order.
     */
    private int displayOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
