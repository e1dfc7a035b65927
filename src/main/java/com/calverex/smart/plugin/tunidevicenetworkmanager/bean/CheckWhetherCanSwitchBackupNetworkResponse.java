/*
 * Holds the answer to the switch check; the primitive field is false unless set.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 判断当前设备是否可以开启切换网络
 * @methodName checkWhetherCanSwitchBackupNetwork
 */
public class CheckWhetherCanSwitchBackupNetworkResponse {
    @NonNull
    public boolean result;
}
