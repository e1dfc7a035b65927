/*
 * Holds one room's display data (background, device and group lists, order, name, id, selection
 * state) for the lighting scene screens. The RoomBean constructor fills every field except
 * checked, and the setters change fields one at a time afterwards.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.io.Serializable;
import java.util.List;

/**
 * ThingLightAreaBean
 * 区域信息
 *
 */
@Keep
public class ThingLightAreaBean implements Serializable {
    // 房间背景
    private String background;
    // 设备列表
    private List<DeviceBean> deviceList;
    // 展示序列
    private int displayOrder;
    // 群组列表
    private List<GroupBean> groupList;
    // 名称
    private String name;
    // 房间 id
    private long roomId;
    // 是否被选中
    private boolean sel;

    /**
     * A second selection flag, separate from sel: the RoomBean constructor does not set it, so it
     * starts false until setChecked is called.
     */
    private boolean checked;


    public String getBackground() {
        return background;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isSel() {
        return sel;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Copies seven room fields through the setters; checked keeps its default of false. A null
     * bean throws a NullPointerException on the first getter call.
     */
    public ThingLightAreaBean(RoomBean bean) {
        this.setBackground(bean.getBackground());
        this.setDeviceList(bean.getDeviceList());
        this.setGroupList(bean.getGroupList());
        this.setDisplayOrder(bean.getDisplayOrder());
        this.setName(bean.getName());
        this.setRoomId(bean.getRoomId());
        this.setSel(bean.isSel());

    }

    /**
     * Leaves every field at its default: references null, numbers 0, flags false.
     */
    public ThingLightAreaBean() {
    }
}
