/*
 * Requests a switch to a backup network, whose target can be given as wifiInfo credentials or as a
 * hashValue; only contextId is required.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description 设备切换备用网络
 * @methodName switchBackupNetwork
 */
public class SwitchBackupNetworkParams {
    @NonNull public String contextId;
    @Nullable public WifiInfo wifiInfo;
    @Nullable public String hashValue;
}
