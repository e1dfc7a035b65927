package com.tuya.smart.deviceconfig.base.bean;

/**
 * A device as the pairing result lists show it: its id, name and icon, and, when adding it failed,
 * the failure text and the cloud's error code (an empty failure text means it was added).
 */
public class DevConfigFacadeBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String failStatus;
    private String errorCode;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
