/*
 * Holds one device's activation result: icon, uuid, device id, name, success flag, and an error
 * code and message, each with a plain getter and setter and no checks.
 */
package com.tuya.smart.activator.auto.ui.lightning.bean;

public class ActiveResultUiBean {
    private String icon;
    private String uuid;
    private String devId;
    private String name;
    /**
     * Nothing here ties this flag to errorCode or errorMsg, so setting it to true does not clear
     * them.
     */
    private boolean isSuccess;
    /**
     * The error code is kept as a string, not a number.
     */
    private String errorCode;
    private String errorMsg;


    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
