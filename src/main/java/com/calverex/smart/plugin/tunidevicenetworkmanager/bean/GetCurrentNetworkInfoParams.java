/*
 * Carries the one required context id for fetching the currently connected network.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 获取当前连接的网络信息
 * @methodName getCurrentNetworkInfo
 */
public class GetCurrentNetworkInfoParams {
    @NonNull public String contextId;
}
