/*
 * Wraps the current connection as a NetworkInfo, the same type the check requests take as input.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 获取当前连接的网络信息
 * @methodName getCurrentNetworkInfo
 */
public class GetCurrentNetworkInfoResponse {
    @NonNull
    public NetworkInfo info;
}
