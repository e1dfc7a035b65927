/*
 * Pairs a required context id with the NetworkInfo to test for whether switching to a backup
 * network is allowed.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 判断当前设备是否可以开启切换网络
 * @methodName checkWhetherCanSwitchBackupNetwork
 */
public class CheckWhetherCanSwitchBackupNetworkParams {
    @NonNull public String contextId;
    @NonNull public NetworkInfo info;
}
