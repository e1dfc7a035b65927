/*
 * Carries lists of device ids, group ids and extension strings; any of them is null until its
 * setter runs.
 */
package com.calverex.light.android.scene.bean;

import java.util.List;

/**
 * Unlike the other beans here it does not implement Serializable, so it cannot be put into a
 * serialized Intent or Bundle as it stands.
 */
public class ThingLightOtherDeviceListBean {
    private List<String> exts;
    // 其他设备的 devId 列表
    private List<String>deviceIds;
    // 对应的设备组列表
    private List<String> groupIds;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public List<String> getExts() {
        return exts;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setExts(List<String> exts) {
        this.exts = exts;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
