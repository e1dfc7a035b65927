/*
 * Holds the answer to the backup-update check; the primitive field is false unless set.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 判断当前设备是否可以备份网络
 * @methodName checkWhetherCanUpdateBackupNetwork
 */
public class CheckWhetherCanUpdateBackupNetworkResponse {
    @NonNull
    public boolean result;
}
