/*
 * Bluetooth module status: a boxed online flag, null until set, and the verSw string, with plain
 * accessors.
 */
package com.tuya.smart.sdk.bean;

public class BluetoothStatusBean {
    private Boolean isOnline;

    private String verSw;


    public Boolean getIsOnline() {
        return isOnline;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }
}
