/*
 * Wraps one room as a selectable row, copying the room's name, id, order, background and device
 * and group lists when it is built. After that it keeps no link to the RoomBean, and only the
 * selection flag and the device list can be changed. It holds the list objects the room's getters
 * return; no copies are made here.
 */
package com.calverex.smart.light.group.base;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public class AreaCheckBean {

    private boolean selected;
    private String background;
    private List<DeviceBean> deviceList;
    private List<GroupBean> groupList;
    private int displayOrder;
    private String name;
    private long roomId;

    public AreaCheckBean(RoomBean itemRoom) {
        this.background = itemRoom.getBackground();
        this.deviceList = itemRoom.getDeviceList();
        this.groupList = itemRoom.getGroupList();
        this.displayOrder = itemRoom.getDisplayOrder();
        this.name = itemRoom.getName();
        this.roomId = itemRoom.getRoomId();
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }


    public List<GroupBean> getGroupList() {
        return groupList;
    }


    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected starts false, so an area is unselected until this is called.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Replaces the device list taken from the room at construction; the group list cannot be
     * replaced.
     */
    public void setDeviceList(List<DeviceBean> deviceList){
        this.deviceList = deviceList;
    }

    public long getRoomId() {
        return roomId;
    }
}
