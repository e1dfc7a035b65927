/*
 * Carries what a gateway sub-device activation needs: the gateway's devId, the sub-device MAC, an
 * install code, a listener and a timeout. Unlike the other activator builders here, it keeps no
 * context or home token. Setters chain by returning this. setTimeOut takes seconds and stores
 * milliseconds, matching the 100 * 1000 default.
 */
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

public class TuyaGwSubDevActivatorBuilder {

    private long                            timeOut              = 100 * 1000; // 配网超时时间，单位ms
    private ISyteNoActivatorListener      mListener;                     // 配网状态监听
    private String                          devId;//网关id
    private String                          subDevMac;//子设备mac
    private String                          installCode;

    public String getDevId() {
        return devId;
    }

    public String getInstallCode() {
        return installCode;
    }

    public ISyteNoActivatorListener getListener() {
        return mListener;
    }

    public String getSubDevMac() {
        return subDevMac;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaGwSubDevActivatorBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public TuyaGwSubDevActivatorBuilder setInstallCode(String installCode) {
        this.installCode = installCode;
        return this;
    }

    public TuyaGwSubDevActivatorBuilder setListener(ISyteNoActivatorListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public TuyaGwSubDevActivatorBuilder setSubDevMac(String subDevMac) {
        this.subDevMac = subDevMac;
        return this;
    }

    public TuyaGwSubDevActivatorBuilder setTimeOut(long timeOut) {
        // There is no range check: 0 stays 0, and a negative number of seconds is stored as that
        // value times 1000.
        this.timeOut = timeOut * 1000;
        return this;
    }
}
