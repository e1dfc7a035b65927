/*
 * Holds what a device or group tile shows (icon, name, room, the rooms it belongs to) plus group,
 * rule and time data, and is Serializable. equals, hashCode and getId all rest on devId, so devId
 * is the bean's identity in collections and for the IDevUIBean methods, while updateByOther and
 * getCopy move only the display fields and devId between beans.
 */
package com.calverex.smart.control.bean;

import android.text.TextUtils;

import com.calverex.stencil.bean.IDevUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanelDeviceBean implements Serializable, IDevUIBean {

    private String iconUrl;
    private String name;
    private String roomName;
    private String devId;
    /**
     * A new bean counts as a group until setGroup(false) is called.
     */
    private boolean isGroup = true;
    /**
     * Starts as an empty list so getRoomBelongList returns a list before any setter runs.
     */
    private List<Long> mRoomBelongList = new ArrayList<>();

    private String groupName;
    private long groupId;
    private boolean isRule;
    private long time;

    /**
     * Public as well as reachable through getType and setType; defaults to 0.
     */
    public int type = 0;

    /**
     * A bean with a null devId is equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null obj or another type fails instanceof and yields false. Two distinct beans that
        // both have devId "a" are equal, and names, rooms and group data play no part.
        if (obj instanceof PanelDeviceBean) {
            PanelDeviceBean otherBean = (PanelDeviceBean) obj;
            if (this.devId != null && otherBean.getDevId() != null) {
                return this.devId.equals(otherBean.getDevId());
            }
        }
        return false;
    }

    private String defaultUrl;

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public void setRoomBelongList(List<Long> mRoomBelongList) {
        this.mRoomBelongList = mRoomBelongList;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isRule() {
        return isRule;
    }

    public void setRule(boolean rule) {
        isRule = rule;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null devId falls back to identity hashing, matching equals, which treats a null devId as
     * equal only to itself.
     */
    @Override
    public int hashCode() {
        if (devId != null) {
            return devId.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Prints only iconUrl, name and roomName, so beans with different devIds can print the
        // same.
        return "SceneDeviceBean{" +
                "iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", roomName='" + roomName + '\'' +
                '}';
    }

    @Override
    public String getId() {
        return devId;
    }

    @Override
    public void updateByOther(Object other) {
        // The cast throws ClassCastException for any other type. Only devId, room name, name, icon
        // URL and the room list reference are taken; group, rule, time, type and default URL stay
        // as they were, while equals and hashCode now follow the other bean's devId.
        PanelDeviceBean back = (PanelDeviceBean) other;
        setDevId(back.getDevId());
        setRoomName(back.getRoomName());
        setName(back.getName());
        setIconUrl(back.getIconUrl());
        setRoomBelongList(back.getRoomBelongList());
    }

    @Override
    public PanelDeviceBean getCopy() {
        // The copy gets the same devId, so it equals this bean; the room list is the same
        // instance, so changes to it show in both, and fields not set here keep their defaults,
        // such as isGroup true and type 0.
        PanelDeviceBean copyBean = new PanelDeviceBean();
        copyBean.setIconUrl(getIconUrl());
        copyBean.setName(getName());
        copyBean.setRoomName(getRoomName());
        copyBean.setDevId(getDevId());
        copyBean.setRoomBelongList(getRoomBelongList());
        return copyBean;
    }

}
