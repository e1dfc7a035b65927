/*
 * Carries a disk summary: a total device count, a count of devices in use, and the per-device
 * entries as DiskSubIdPropertyBean objects. The setter stores the list by reference without
 * copying it, and the list stays null until it is set.
 */
package com.tuya.smart.ipc.camera.clouddisk.bean;

import java.util.List;

public class DiskPropertyBean {
    private int deviceCount;
    private List<DiskSubIdPropertyBean> propertyList;
    private int usedDeviceCount;

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public List<DiskSubIdPropertyBean> getPropertyList() {
        return this.propertyList;
    }

    public int getUsedDeviceCount() {
        return this.usedDeviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setPropertyList(List<DiskSubIdPropertyBean> propertyList) {
        this.propertyList = propertyList;
    }

    public void setUsedDeviceCount(int usedDeviceCount) {
        this.usedDeviceCount = usedDeviceCount;
    }
}
