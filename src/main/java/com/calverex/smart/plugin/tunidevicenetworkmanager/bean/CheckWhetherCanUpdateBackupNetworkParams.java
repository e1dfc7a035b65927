/*
 * Pairs a required context id with the NetworkInfo to test for whether it can be stored as a
 * backup network.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 判断当前设备是否可以备份网络
 * @methodName checkWhetherCanUpdateBackupNetwork
 */
public class CheckWhetherCanUpdateBackupNetworkParams {
    @NonNull public String contextId;
    @NonNull public NetworkInfo info;
}
