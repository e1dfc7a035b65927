/*
 * Carries firmware upgrade details: the last upgrade time, the current version, the deploy time, a
 * description and the target version. The values are set once through the nested Builder. Callers
 * chain Builder setters and then call build(), which passes the builder to the constructor to copy
 * its fields. infoBean is not part of the builder, so it stays null until setInfoBean is called on
 * the built object.
 */
package com.tuya.smart.camera.camerasdk.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public class CameraUpgradeInfoBean {
    private long lastUpgradeTime;
    private String currentVersion;
    private long firmwareDeployTime;
    private String desc;
    /**
     * 待升级版本
     */
    private String version;
    private UpgradeInfoBean infoBean;

    /**
     * Copies the five builder values at construction time, so later changes to the builder do not
     * reach this instance. infoBean is left null here.
     */
    public CameraUpgradeInfoBean(Builder builder){
        this.lastUpgradeTime = builder.lastUpgradeTime;
        this.currentVersion = builder.currentVersion;
        this.firmwareDeployTime = builder.firmwareDeployTime;
        this.desc = builder.desc;
        this.version = builder.version;
    }

    public String getVersion() {
        return version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    public String getDesc() {
        return desc;
    }

    public UpgradeInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    /**
     * Any builder field that is never set reaches the bean as 0 for the longs or null for the
     * strings.
     */
    public static class Builder {
        private long lastUpgradeTime;
        private String currentVersion;
        private long firmwareDeployTime;
        private String desc;
        /**
         * 待升级版本
         */
        private String version;

        public Builder desc(String desc){
            this.desc = desc;
            return this;
        }

        public Builder firmwareDeployTime(long deployTime){
            this.firmwareDeployTime = deployTime;
            return this;
        }

        public Builder lastUpgradeTime(long upgradeTime){
            this.lastUpgradeTime = upgradeTime;
            return this;
        }

        public Builder currentVersion(String currentVersion){
            this.currentVersion = currentVersion;
            return this;
        }

        public Builder version(String version){
            this.version = version;
            return this;
        }

        /**
         * Each call returns a new bean built from the builder's current values. One builder can
         * therefore produce several beans, possibly with different values.
         */
        public CameraUpgradeInfoBean build(){
            return new CameraUpgradeInfoBean(this);
        }
    }
}
