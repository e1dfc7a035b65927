/*
 * Serializable holder of one room: its id, name, background, display order, a selection flag, and
 * the devices and groups placed in it. ThingHome reads roomId, deviceList and groupList to map
 * each device and group to its room, and it checks either list for null before iterating.
 */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import java.io.Serializable;
import java.util.List;

/**
 * equals and hashCode are not overridden, so a set such as the one in
 * ThingHome.queryRoomInfoByDevice drops a repeated room only when it is the same object.
 */
public class RoomBean implements Serializable {
    private long roomId;
    private String name;
    private String background;
    private int displayOrder;
    /**
     * Stays null until set; ThingHome.roomsOf then simply skips this room's devices.
     */
    private List<DeviceBean> deviceList;
    private List<GroupBean> groupList;
    private boolean sel;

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
