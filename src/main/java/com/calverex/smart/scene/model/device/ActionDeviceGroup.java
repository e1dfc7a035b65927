/*
 * Bundles a list of DeviceBean, a list of GroupBean and a map of extras. The only constructor
 * takes all three, so there is no empty instance. The setters can replace each part later.
 */
package com.calverex.smart.scene.model.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActionDeviceGroup implements Serializable {
    private List<DeviceBean> devices;
    /**
     * Each outer key maps to its own String-to-String map.
     */
    private Map<String, Map<String, String>> exts;
    private List<GroupBean> groups;

    public List<DeviceBean> getDevices() {
        return this.devices;
    }

    public Map<String, Map<String, String>> getExts() {
        return this.exts;
    }

    public List<GroupBean> getGroups() {
        return this.groups;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public void setExts(Map<String, Map<String, String>> exts) {
        this.exts = exts;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    /**
     * Argument order is devices, groups, exts. Any of them may be passed as null, since nothing
     * here checks.
     */
    public ActionDeviceGroup(List<DeviceBean> devices, List<GroupBean> groups, Map<String, Map<String, String>> exts) {
        this.devices = devices;
        this.groups = groups;
        this.exts = exts;
    }
}
