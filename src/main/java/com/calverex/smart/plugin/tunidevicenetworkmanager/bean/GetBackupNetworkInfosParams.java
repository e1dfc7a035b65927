package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 获取网络设备备用的 Wi-Fi 信息列表
 * @methodName getBackupNetworkInfos
 */
public class GetBackupNetworkInfosParams {
    /**
     * contextId is the only input; the device's list comes back in the response.
     */
    @NonNull public String contextId;
}
