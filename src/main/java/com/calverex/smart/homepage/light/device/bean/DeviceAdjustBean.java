/*
 * A list entry that holds a device, a group, or only a room id for a header, plus a title, an open
 * flag, child entries and a display order. Equality and hashing use the identity of the wrapped
 * device or group, and fall back to the room id for entries that hold neither.
 */
package com.calverex.smart.homepage.light.device.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdjustBean {
    private String title;
    private DeviceBean data;
    private boolean isOpen;
    private long roomId;
    private GroupBean groupBean;
    private List<DeviceAdjustBean> subItem = new ArrayList<>();
    private int displayOrder;

    /**
     *  简单的对象判断
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceAdjustBean dest = (DeviceAdjustBean) o;
        // The room comparison applies only when this entry holds neither a device nor a group, and
        // it needs a non-zero room id; for example, two headers for room 12 are equal, but two for
        // room 0 are not. Devices and groups match by reference, not by their equals.
        boolean destroyPositionSame = false;
        if (data == null && groupBean == null) {
            destroyPositionSame = roomId == dest.roomId && roomId != 0;
        }
        if (destroyPositionSame) {
            return true;
        }
        if (data != null && data == dest.getData()) {
            return true;
        }
        return groupBean != null && groupBean == dest.getGroupBean();
    }

    public DeviceBean getData() {
        return data;
    }

    /**
     * Delegates to the device, then the group, so the stored field only counts for entries that
     * hold neither.
     */
    public int getDisplayOrder() {
        if (data != null) {
            return data.getDisplayOrder();
        } else if(groupBean != null){
            return groupBean.getDisplayOrder();
        }
        return displayOrder;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public long getRoomId() {
        return roomId;
    }

    public List<DeviceAdjustBean> getSubItem() {
        return subItem;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Based on the same fields that equals compares.
        if (data != null) {
            // Identity hashes mirror the reference comparison in equals; header entries fold the
            // 64-bit room id into an int.
            return System.identityHashCode(data);
        }
        if (groupBean != null) {
            return System.identityHashCode(groupBean);
        }
        return (int) (roomId ^ (roomId >>> 32));
    }

    /**
     * Any positive room id marks a header entry.
     */
    public boolean isHead() {
        return roomId > 0;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setData(DeviceBean data) {
        this.data = data;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSubItem(List<DeviceAdjustBean> subItem) {
        this.subItem = subItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies references, so the device, the group and the child entries are shared with the
     * source, and only the child list itself is new. displayOrder stores the source's resolved
     * order.
     */
    public DeviceAdjustBean(DeviceAdjustBean dest) {
        this.title = dest.getTitle();
        this.data = dest.getData();
        this.isOpen = dest.isOpen();
        this.roomId = dest.getRoomId();
        this.groupBean = dest.getGroupBean();
        this.subItem.clear();
        this.subItem.addAll(dest.getSubItem());
        this.displayOrder = dest.getDisplayOrder();
    }

    public DeviceAdjustBean() {
    }
}
