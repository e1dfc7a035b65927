package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

/**
 * A pairing's failure as its listener hears it: the error's code and message, the pairing mode,
 * the device's id (or uuid) when one is known, and whether the pairing may be tried again.
 */
public class ThingDeviceActiveErrorBean {
    private String errCode;
    private String errMsg;
    private ThingDeviceActiveModeEnum mode;
    private String id;
    private boolean canRetry;
    /** Whether the device refused the Wi-Fi it was handed (its password). */
    private boolean isWifiError;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public ThingDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(ThingDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public boolean isWifiError() {
        return isWifiError;
    }

    public void setWifiError(boolean wifiError) {
        isWifiError = wifiError;
    }
}
