/*
 * Holds the yes-or-no answer to the backup-network support check; the primitive field is false
 * unless set.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * @description 判断当前设备是否支持备用网络
 * @methodName checkBackupNetworkAbility
 */
public class CheckBackupNetworkAbilityResponse {
    @NonNull
    public boolean result;
}
