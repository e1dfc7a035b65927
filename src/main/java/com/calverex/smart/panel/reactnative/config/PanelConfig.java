package com.calverex.smart.panel.reactnative.config;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * What a React Native panel opens for: a device, a group (a group id other than -1) or neither
 * (a universal panel that starts from its launch arguments alone). Its type picks the panel's
 * presenter: 1 a classic mesh device's and 2 a SIG mesh device's (the mesh service's), 3 a
 * group's, 4 a device's, 5 a universal one.
 */
public class PanelConfig {
    private final String devId;
    private final long groupId;
    private final String launchParam;

    private PanelConfig(Builder builder) {
        this.devId = builder.devId;
        this.groupId = builder.groupId;
        this.launchParam = builder.launchParam;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLaunchParam() {
        return launchParam;
    }

    public int getPanelType() {
        if (groupId != -1) {
            return 3;
        }
        if (TextUtils.isEmpty(devId)) {
            return 5;
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && (device.isBlueMesh() || device.isBlueMeshWifi())) {
            return 1;
        }
        if (device != null && (device.isSigMesh() || device.isSigMeshWifi())) {
            return 2;
        }
        return 4;
    }

    public static class Builder {
        private String devId;
        private long groupId = -1;
        private String launchParam;

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setLaunchParam(String launchParam) {
            this.launchParam = launchParam;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(this);
        }
    }
}
