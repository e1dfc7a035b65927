/*
 * Groups string response codes as constants; callers match codes against these exact values.
 */
package com.tuya.sdk.device.config;

public class DevResponseCode {
    /**
     * 设备固件升级中
     */
    public final static String ERROR_UPGRADING = "UPGRADEING";
    /**
     * 网关离线
     */
    public final static String GW_OFFLINE = "GW_OFFLINE";
    /**
     * 设备离线
     */
    public final static String DEV_OFFLINE = "DEV_OFFLINE";

    /**
     * 设备无权限
     */
    public final static String PERMISSION_DENIED = "PERMISSION_DENIED";
}
