/*
 * Carries firmware upgrade data for a camera: version and currentVersion strings, a description,
 * and two long timestamps for firmware deployment and last upgrade. Instances are built through
 * Builder, and build() copies the builder's five fields into a new bean. infoBean is not part of
 * the builder and is attached afterwards with setInfoBean, so it stays null until that call.
 */
package com.tuya.smart.camera.devicecontrol.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public class CameraUpgradeInfoBean {
    public String currentVersion;
    public String desc;
    /**
     * The long fields have no setters, so after construction they change only through their public
     * field.
     */
    public long firmwareDeployTime;
    public UpgradeInfoBean infoBean;
    public long lastUpgradeTime;
    public String version;

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getFirmwareDeployTime() {
        return this.firmwareDeployTime;
    }

    public UpgradeInfoBean getInfoBean() {
        return this.infoBean;
    }

    public long getLastUpgradeTime() {
        return this.lastUpgradeTime;
    }

    public String getVersion() {
        return this.version;
    }

    public void setInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    /**
     * The constructor is public, so a Builder can also be passed to it directly. Each build()
     * makes a separate bean from the builder's values at that moment, and later builder calls do
     * not reach beans already built.
     */
    public CameraUpgradeInfoBean(Builder builder) {
        this.lastUpgradeTime = builder.lastUpgradeTime;
        this.currentVersion = builder.currentVersion;
        this.firmwareDeployTime = builder.firmwareDeployTime;
        this.desc = builder.desc;
        this.version = builder.version;
    }

    /**
     * Each setter returns this so calls can chain. Fields never set keep Java defaults: null for
     * the strings and 0 for both long timestamps.
     */
    public static class Builder {
        public String currentVersion;
        public String desc;
        public long firmwareDeployTime;
        public long lastUpgradeTime;
        public String version;

        public CameraUpgradeInfoBean build() {
            return new CameraUpgradeInfoBean(this);
        }

        public Builder currentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder firmwareDeployTime(long firmwareDeployTime) {
            this.firmwareDeployTime = firmwareDeployTime;
            return this;
        }

        public Builder lastUpgradeTime(long lastUpgradeTime) {
            this.lastUpgradeTime = lastUpgradeTime;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }
    }
}
