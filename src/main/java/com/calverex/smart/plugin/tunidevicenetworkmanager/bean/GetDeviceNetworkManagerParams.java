/*
 * Names the device whose network manager is wanted; deviceId is required, while contextId may be
 * left null.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description UNI 插件获取网络 manager
 * @methodName getDeviceNetworkManager
 */
public class GetDeviceNetworkManagerParams {
    @Nullable public String contextId;
    @NonNull public String deviceId;
}
