/*
 * Status of a Wi-Fi module: the bv, pv and verSw strings and an online flag. The flag is a boxed
 * Boolean, so it is null until set, and unboxing it into a boolean then throws a
 * NullPointerException.
 */
package com.tuya.smart.sdk.bean;

public class BlueMeshWifiStatusBean {
    private String bv;

    private Boolean isOnline;

    private String pv;

    private String verSw;

    public String getBv() {
        return bv;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public String getPv() {
        return pv;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }
}
