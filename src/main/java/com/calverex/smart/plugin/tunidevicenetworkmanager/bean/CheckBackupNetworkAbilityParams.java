/*
 * Carries the one input, a required context id, for asking whether a device supports backup
 * networks.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 判断当前设备是否支持备用网络
 * @methodName checkBackupNetworkAbility
 */
public class CheckBackupNetworkAbilityParams {
    @NonNull public String contextId;
}
