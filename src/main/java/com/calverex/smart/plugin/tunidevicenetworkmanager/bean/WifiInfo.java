/*
 * Wi-Fi credentials with both SSID and password required, unlike the optional password in
 * NetworkBackupModel.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 网络设备 Wi-Fi 信息
 */
public class WifiInfo {
    @NonNull public String ssid;
    @NonNull public String password;
}
