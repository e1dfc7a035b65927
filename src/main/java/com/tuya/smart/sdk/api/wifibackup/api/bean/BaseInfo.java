/*
 * Transaction id and device id shared by the Wi-Fi info and result beans.
 */
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class BaseInfo {
    public String tId;
    public String devId;
}
