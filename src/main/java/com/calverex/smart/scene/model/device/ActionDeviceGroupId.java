/*
 * Holds devices and groups by id only: device ids as Strings, group ids as Long. It also carries
 * an exts map shaped like ActionDeviceGroup's. Unlike that class, it has only the default
 * constructor, so every list starts null.
 */
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActionDeviceGroupId implements Serializable {
    private List<String> deviceIds;
    private Map<String, Map<String, String>> exts;
    /**
     * Boxed Long values, so elements may be null and compare by equals rather than ==.
     */
    private List<Long> groupIds;

    public List<String> getDeviceIds() {
        return this.deviceIds;
    }

    public Map<String, Map<String, String>> getExts() {
        return this.exts;
    }

    public List<Long> getGroupIds() {
        return this.groupIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setExts(Map<String, Map<String, String>> exts) {
        this.exts = exts;
    }

    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }
}
