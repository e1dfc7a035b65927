/*
 * Holds one list row that stands for either a device or a group, with UI state: checked, selected,
 * disabled, position and count. The product id is not set on its own; it is taken from whichever
 * of setDevice or setGroup ran last. The row counts as a group only when a group has been set,
 * even if a device is also set.
 */
package com.calverex.smart.light.group.base;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public class DevCheckBean {

    private DeviceBean device;
    private GroupBean group;
    private String productId;
    private boolean checked;
    private boolean selected;
    private int position;
    private int count;
    private boolean disabled;

    public DeviceBean getDevice() {
        return device;
    }

    /** 1 for a group's row, 0 for a device's. */
    public int getType() {
        return group != null ? 1 : 0;
    }

    /** Set when the row can't join the group being made with the rows already chosen. */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getPosition() {
        return position;
    }

    public GroupBean getGroup() {
        return group;
    }

    public String getProductId() {
        return productId;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The device must be non-null, since its product id is read at once; this overwrites any
     * product id taken from a group.
     */
    public void setDevice(DeviceBean device) {
        this.device = device;
        this.productId = device.getProductId();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The group must be non-null for the same reason. Once set, getType returns 1 even if a device
     * is also held.
     */
    public void setGroup(GroupBean group) {
        this.group = group;
        this.productId = group.getProductId();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
