package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

/**
 * A device that the cloud would not let the pairing bind (the SDK's error 1007 lists them): its
 * uuid or id, name, icon, the cloud's code and message for it, and the pairing mode.
 */
public class ThingDeviceActiveLimitBean {
    private String uuid;
    private String id;
    private String name;
    private String iconUrl;
    private String errorCode;
    private String errorMsg;
    private ThingDeviceActiveModeEnum mode;
    private Boolean relyCloud;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** The device's unique id as the scan knows it: the uuid the limit is kept under. */
    public String getUniqueId() {
        return uuid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ThingDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(ThingDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    /** Whether the cloud decided the limit (only then is its message shown). */
    public Boolean getRelyCloud() {
        return relyCloud;
    }

    public void setRelyCloud(Boolean relyCloud) {
        this.relyCloud = relyCloud;
    }
}
