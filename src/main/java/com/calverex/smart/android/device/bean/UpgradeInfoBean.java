package com.calverex.smart.android.device.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A firmware of a device as the cloud reports it: its type, the current and the offered version,
 * the upgrade status and type, and the texts to show.
 */
public class UpgradeInfoBean {

    /** Marks an int that names a firmware's type, as getType() gives it. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpgradeType {
    }

    private int upgradeStatus;
    private int upgradeType;
    private int type;
    private String typeDesc;
    private String desc;
    private String version;
    private String currentVersion;
    private int controlType;
    private String upgradingDesc;
    private String waitingDesc;
    /** How the firmware is upgraded (the firmware card sets a PID upgrade's progress itself); null is the usual way. */
    private com.tuya.sdk.device.enums.UpgradeModeEnum upgradeMode;

    public com.tuya.sdk.device.enums.UpgradeModeEnum getUpgradeMode() {
        return upgradeMode;
    }

    public void setUpgradeMode(com.tuya.sdk.device.enums.UpgradeModeEnum upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getUpgradingDesc() {
        return upgradingDesc;
    }

    public void setUpgradingDesc(String upgradingDesc) {
        this.upgradingDesc = upgradingDesc;
    }

    public String getWaitingDesc() {
        return waitingDesc;
    }

    public void setWaitingDesc(String waitingDesc) {
        this.waitingDesc = waitingDesc;
    }
}
