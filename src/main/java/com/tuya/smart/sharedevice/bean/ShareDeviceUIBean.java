/*
 * Row model for a device-sharing picker, keyed by devId through getId. getCopy builds a new bean
 * from the current fields, and updateByOther overwrites this bean's fields from another one. Both
 * pass the room list by reference rather than copying it.
 */
package com.tuya.smart.sharedevice.bean;

import com.calverex.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * UI row for choosing devices to share. getCopy and updateByOther include name with the other
 * fields.
 */
public class ShareDeviceUIBean implements IDevUIBean {
    private String devId;
    private String iconUrl;
    private String roomName;
    /**
     * Starts empty, but becomes null if the setter is given null.
     */
    private List<Long> mRoomBelongList = new ArrayList<>();
    private boolean hasChecked;
    /**
     * 是否已共享过
     */
    private boolean hasShared;
    private String name;

    @Override
    public Object getCopy() {
        ShareDeviceUIBean bean = new ShareDeviceUIBean();
        bean.setHasChecked(hasChecked);
        bean.setHasShared(hasShared);
        bean.setDevId(devId);
        bean.setIconUrl(iconUrl);
        bean.setRoomName(roomName);
        bean.setName(name);
        // The room list is shared, not copied: adding a room id through one bean's list shows up
        // in the copy too.
        bean.setmRoomBelongList(mRoomBelongList);
        return bean;
    }

    @Override
    public String getId() {
        return devId;
    }


    @Override
    public void updateByOther(Object o) {
        // The argument must be a ShareDeviceUIBean; any other type throws ClassCastException, and
        // null throws NullPointerException at the first getter.
        ShareDeviceUIBean bean = (ShareDeviceUIBean) o;
        this.setHasChecked(bean.hasChecked());
        this.setHasShared(bean.isHasShared());
        this.setDevId(bean.getDevId());
        this.setIconUrl(bean.getIconUrl());
        this.setRoomName(bean.getRoomName());
        this.setName(bean.getName());
        // Takes the other bean's list object itself, so both beans then share one list.
        this.setmRoomBelongList(bean.getRoomBelongList());
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public boolean hasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public boolean isHasShared() {
        return hasShared;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }


    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public void setmRoomBelongList(List<Long> mRoomBelongList) {
        this.mRoomBelongList = mRoomBelongList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
