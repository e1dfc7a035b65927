/*
 * Returns the device's backup Wi-Fi entries as NetworkBackupModel items, together with a separate
 * boxed maxNum value.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * @description 获取网络设备备用的 Wi-Fi 信息列表
 * @methodName getBackupNetworkInfos
 */
public class GetBackupNetworkInfosResponse {
    /**
     * A boxed Integer, not derived from the size of infos.
     */
    @NonNull
    public Integer maxNum;
    @NonNull
    public List<NetworkBackupModel> infos;
}
