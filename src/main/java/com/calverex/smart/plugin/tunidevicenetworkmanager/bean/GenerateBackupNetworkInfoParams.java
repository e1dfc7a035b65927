package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 通过 wifiInfo 组装出 NetworkBackupModel 返回数据
 * @methodName generateBackupNetworkInfo
 */
public class GenerateBackupNetworkInfoParams {
    /**
     * The wifiInfo is required, and its ssid and password are both declared non-null.
     */
    @NonNull public String contextId;
    @NonNull public WifiInfo wifiInfo;
}
