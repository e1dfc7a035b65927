/*
 * Describes the network a device is connected to; only flags may be null, and every other field,
 * including the hashValue, is required.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description 设备当前所连接的网络信息
 */
public class NetworkInfo {
    @NonNull public String ssid;
    @Nullable public Integer flags;
    @NonNull public Integer signal;
    @NonNull public Integer network;
    @NonNull public String hashValue;
}
