/*
 * Carries the list of NetworkBackupModel entries to write as the device's backup networks, tagged
 * with a required context id.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * @description 设备修改备用网络的列表
 * @methodName updateBackupNetwork
 */
public class UpdateBackupNetworkParams {
    @NonNull public String contextId;
    @NonNull public List<NetworkBackupModel>networks;
}
