package com.calverex.group_usecase_api.bean;

/**
 * A device that a group operation could not add or remove: its name, the tip shown for it, its
 * icon, the error code of the failure and its device id.
 */
public class MeshGroupFailBean {

    private String name;
    private String tip;
    private String iconUrl;
    private String errorCode;
    private String devId;

    public MeshGroupFailBean(String name, String tip, String iconUrl, String errorCode) {
        this.name = name;
        this.tip = tip;
        this.iconUrl = iconUrl;
        this.errorCode = errorCode;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
