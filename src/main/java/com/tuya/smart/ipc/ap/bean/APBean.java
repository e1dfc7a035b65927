/*
 * Holds an access-point status record for fastjson mapping. The underscore fields ap_enable,
 * ap_status and is_ap are tied to their JSON keys through @JSONField on both getter and setter.
 * appwd, apssid and errcode use the default names taken from their accessors.
 */
package com.tuya.smart.ipc.ap.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class APBean {
    private int ap_enable;
    private int ap_status;
    private String appwd;
    private String apssid;
    private int errcode;
    private int is_ap;

    /**
     * Without the annotation fastjson would derive apEnable from the getter name. The setter
     * carries the same name so that reading and writing use the one underscore key.
     */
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
