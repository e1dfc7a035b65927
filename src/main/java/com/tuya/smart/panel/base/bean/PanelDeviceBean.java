/*
 * Represents an entry for panel UI lists that carries device, room and group fields, and
 * implements IDevUIBean's id, copy and update hooks and Java serialization. Identity rests on
 * devId alone: getId returns it, and equals and hashCode compare only it, so two beans with the
 * same devId but different names are equal. getCopy and updateByOther move only devId, name, room
 * name, icon URL and the room list; other fields keep their defaults or current values.
 */
package com.tuya.smart.panel.base.bean;

import android.text.TextUtils;

import com.calverex.stencil.bean.IDevUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanelDeviceBean implements IDevUIBean, Serializable {

    private String devId;
    private String iconUrl;
    private String name;
    private String roomName;
    private String groupName;
    private long groupId;
    private long time;
    private String defaultUrl;
    /**
     * Starts true, so a new bean, including any made by getCopy, reports isGroup until
     * setGroup(false) runs.
     */
    private boolean isGroup = true;
    private boolean isRule;

    /**
     * Starts as an empty list, but setRoomBelongList can replace it with any list, including null.
     */
    private List<Long> mRoomBelongList = new ArrayList<>();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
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

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRoomBelongList(List<Long> roomBelongList) {
        mRoomBelongList = roomBelongList;
    }

    public boolean isRule() {
        return isRule;
    }

    public void setRule(boolean rule) {
        isRule = rule;
    }

    @Override
    public String toString() {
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
    public PanelDeviceBean getCopy() {
        PanelDeviceBean result = new PanelDeviceBean();
        result.setIconUrl(getIconUrl());
        result.setName(getName());
        result.setRoomName(getRoomName());
        result.setDevId(getDevId());
        // The room list is passed by reference, so the copy and this bean share one list object.
        result.setRoomBelongList(getRoomBelongList());
        return result;
    }

    @Override
    public void updateByOther(Object obj) {
        // The cast throws ClassCastException for any other type. The update is in place and leaves
        // groupName, groupId, time, isGroup, isRule and defaultUrl unchanged.
        PanelDeviceBean bean = (PanelDeviceBean) obj;
        this.setDevId(bean.getDevId());
        this.setRoomName(bean.getRoomName());
        this.setName(bean.getName());
        this.setIconUrl(bean.getIconUrl());
        this.setRoomBelongList(bean.getRoomBelongList());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null fails instanceof and falls through to false.
        if (obj instanceof PanelDeviceBean) {
            PanelDeviceBean bean = (PanelDeviceBean) obj;
            // A null devId equals only the same instance.
            if (devId == null || bean.getDevId() == null) {
                return false;
            }

            // Example: two beans with devId "a1" and names "Lamp" and "Fan" are equal here.
            return devId.equals(bean.getDevId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null devId falls back to identity hashing, since such a bean equals only itself.
        if (devId != null) {
            return devId.hashCode();
        }
        return super.hashCode();
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
