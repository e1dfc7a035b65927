package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.Map;

/**
 * The scene device list of a home: each device id and each group id mapped to its category id,
 * with the extra fields per device. ActionDeviceGroupId keeps only the ids of it.
 */
public class WholeHouseDeviceGroupIds implements Serializable {
    private Map<String, String> deviceIds;
    private Map<Long, String> groupIds;
    private Map<String, Map<String, String>> exts;

    public Map<String, String> getDeviceIds() {
        return this.deviceIds;
    }

    public Map<Long, String> getGroupIds() {
        return this.groupIds;
    }

    public Map<String, Map<String, String>> getExts() {
        return this.exts;
    }

    public void setDeviceIds(Map<String, String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setGroupIds(Map<Long, String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setExts(Map<String, Map<String, String>> exts) {
        this.exts = exts;
    }
}
