/*
 * UI row state for one device in the share list, covering the name, icon, room name, checked and
 * shared flags, and the ids of the rooms it belongs to. It fulfils IDevUIBean through getId,
 * getCopy and updateByOther. getId reports the device id, getCopy builds a new bean from all seven
 * fields, and updateByOther overwrites all seven from another bean. Between them they copy every
 * field, so a new field must be added to both to stay in step.
 */
package com.calverex.smart.sharedevice.bean;

import com.calverex.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享设备列表项的 UI 数据
 */
public class ShareDeviceUIBean implements IDevUIBean {

    private String name;
    private String iconUrl;
    /**
     * Read through hasChecked() rather than an is-prefixed getter.
     */
    private boolean hasChecked;
    private String roomName;
    private String devId;
    private boolean hasShared;
    /**
     * Starts as an empty list, but setmRoomBelongList accepts null, so getRoomBelongList can
     * return null.
     */
    private List<Long> mRoomBelongList = new ArrayList<>();

    /**
     * The room list is shared by reference, so changing it also changes the original's list.
     */
    @Override
    public Object getCopy() {
        ShareDeviceUIBean shareDeviceUIBean = new ShareDeviceUIBean();
        shareDeviceUIBean.setHasChecked(hasChecked);
        shareDeviceUIBean.setHasShared(hasShared);
        shareDeviceUIBean.setDevId(devId);
        shareDeviceUIBean.setIconUrl(iconUrl);
        shareDeviceUIBean.setName(name);
        shareDeviceUIBean.setRoomName(roomName);
        shareDeviceUIBean.setmRoomBelongList(mRoomBelongList);
        return shareDeviceUIBean;
    }

    public String getDevId() {
        return devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getId() {
        // Identity follows devId, so calling setDevId also changes what getId reports.
        return devId;
    }

    public String getName() {
        return name;
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean hasChecked() {
        return hasChecked;
    }

    public boolean isHasShared() {
        return hasShared;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setmRoomBelongList(List<Long> roomBelongList) {
        // Stores the given list itself, so later changes by the caller show through this bean.
        mRoomBelongList = roomBelongList;
    }

    /**
     * Throws ClassCastException for any other type. Like getCopy, it shares the other bean's room
     * list.
     */
    @Override
    public void updateByOther(Object shareDeviceUIBean) {
        ShareDeviceUIBean bean = (ShareDeviceUIBean) shareDeviceUIBean;
        setHasChecked(bean.hasChecked());
        setHasShared(bean.isHasShared());
        setDevId(bean.getDevId());
        setIconUrl(bean.getIconUrl());
        setName(bean.getName());
        setRoomName(bean.getRoomName());
        setmRoomBelongList(bean.getRoomBelongList());
    }
}
