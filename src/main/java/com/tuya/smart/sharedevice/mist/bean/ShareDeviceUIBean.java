/*
 * Holds the display and selection state for one device in a sharing list: id, icon, name, room
 * name, checked and already-shared flags, and the ids of the rooms it belongs to. getId uses the
 * device id as the item's identity. getCopy builds a new bean from the current fields, and
 * updateByOther overwrites this bean's fields from another bean.
 */
package com.tuya.smart.sharedevice.mist.bean;

import com.calverex.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceUIBean implements IDevUIBean {
    private boolean hasChecked;

    private String devId;
    private String iconUrl;
    private String name;
    private String roomName;
    private boolean hasShared;
    /**
     * Starts as an empty list from the constructor, but the setter can replace it with any list,
     * including null.
     */
    private List<Long> mRoomBelongList;


    public boolean isHasShared() {
        return hasShared;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public ShareDeviceUIBean() {
        mRoomBelongList = new ArrayList<>();
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    /**
     * Stores the list as given, without a copy.
     */
    public void setmRoomBelongList(List<Long> mRoomBelongList) {
        this.mRoomBelongList = mRoomBelongList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public String getId() {
        return devId;
    }

    /**
     * The room list is shared between the original and the copy rather
     * than duplicated.
     */
    @Override
    public Object getCopy() {
        ShareDeviceUIBean uiBean = new ShareDeviceUIBean();
        uiBean.setHasChecked(this.hasChecked);
        uiBean.setHasShared(this.hasShared);
        uiBean.setDevId(this.devId);
        uiBean.setIconUrl(this.iconUrl);
        uiBean.setName(this.name);
        uiBean.setRoomName(this.roomName);
        uiBean.setmRoomBelongList(this.mRoomBelongList);
        return uiBean;
    }

    @Override
    public void updateByOther(Object newObject) {
        // Throws ClassCastException if given any other type. Like getCopy, it shares the
        // room list.
        ShareDeviceUIBean uiBean = (ShareDeviceUIBean) newObject;
        this.setHasChecked(uiBean.hasChecked());
        this.setHasShared(uiBean.isHasShared());
        this.setDevId(uiBean.getDevId());
        this.setIconUrl(uiBean.getIconUrl());
        this.setName(uiBean.getName());
        this.setRoomName(uiBean.getRoomName());
        this.setmRoomBelongList(uiBean.getRoomBelongList());
    }
}
