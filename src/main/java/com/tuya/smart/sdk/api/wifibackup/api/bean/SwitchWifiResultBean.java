package com.tuya.smart.sdk.api.wifibackup.api.bean;

/**
 * ResCode is a primitive int, so an absent value reads as 0.
 */
public class SwitchWifiResultBean extends BaseInfo {
    public String ssid;
    /**
     * 返回码正常没有任何字段
     * Return code normal without any fields
     */
    public int resCode;
}
