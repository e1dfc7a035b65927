/*
 * Groups cloud-disk device totals with a list of per-device DiskSubIdPropertyBean entries. The
 * counts are stored independently and are never derived from or checked against the list size.
 */
package com.calverex.smart.ipc.camera.clouddisk.bean;

import java.util.List;

public class DiskPropertyBean {
    // 设备总数
    private int deviceCount;
    private int usedDeviceCount;
    // 具体每个设备
    private List<DiskSubIdPropertyBean> propertyList;

    public int getDeviceCount() {
        return deviceCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<DiskSubIdPropertyBean> getPropertyList() {
        return propertyList;
    }

    public int getUsedDeviceCount() {
        return usedDeviceCount;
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
