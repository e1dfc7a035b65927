package com.calverex.smart.home.sdk.bean.scene;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * The devices and groups that a scene's tasks may use, and per-id extras as the cloud sends them.
 */
public class SceneTaskGroupDevice {
    private List<DeviceBean> devices;
    private List<GroupBean> goups;
    private Map<String, List<String>> exts;

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public List<GroupBean> getGoups() {
        return goups;
    }

    public void setGoups(List<GroupBean> goups) {
        this.goups = goups;
    }

    public Map<String, List<String>> getExts() {
        return exts;
    }

    public void setExts(Map<String, List<String>> exts) {
        this.exts = exts;
    }
}
