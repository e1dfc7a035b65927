/*
 * Holds access-point settings and state as mapped by fastjson: an error code, the AP password and
 * SSID, and three integer flags. The JSONField annotations pin the underscore keys ap_enable,
 * ap_status and is_ap to camel-case accessors. The other properties rely on accessor names that
 * already match their keys.
 */
package com.calverex.smart.ipc.ap.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class APBean {
    /**
     * Stays 0 when the JSON has no errcode key, as does every int field here.
     */
    private int errcode;
    private String appwd;
    private String apssid;
    private int ap_enable;
    private int ap_status;
    private int is_ap;

    @JSONField(name = "ap_enable")
    public int getApEnable() {
        return ap_enable;
    }

    @JSONField(name = "ap_status")
    public int getApStatus() {
        return ap_status;
    }

    public String getAppwd() {
        return appwd;
    }

    public String getApssid() {
        return apssid;
    }

    public int getErrcode() {
        return errcode;
    }

    @JSONField(name = "is_ap")
    public int getIsAp() {
        return is_ap;
    }

    @JSONField(name = "ap_enable")
    public void setApEnable(int ap_enable) {
        this.ap_enable = ap_enable;
    }

    @JSONField(name = "ap_status")
    public void setApStatus(int ap_status) {
        this.ap_status = ap_status;
    }

    public void setAppwd(String appwd) {
        this.appwd = appwd;
    }

    public void setApssid(String apssid) {
        this.apssid = apssid;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    @JSONField(name = "is_ap")
    public void setIsAp(int is_ap) {
        this.is_ap = is_ap;
    }
}
