package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 通过 wifiInfo 组装出 NetworkBackupModel 返回数据
 * @methodName generateBackupNetworkInfo
 */
public class GenerateBackupNetworkInfoResponse {
    /**
     * Built from the request's wifiInfo; its ssid is non-null, while password and hashValue may be
     * null.
     */
    @NonNull
    public NetworkBackupModel info;
}
