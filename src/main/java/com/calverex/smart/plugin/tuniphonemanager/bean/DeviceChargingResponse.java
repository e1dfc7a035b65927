/*
 * Holds whether the device is charging, as one boxed Boolean field.
 */
package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

public class DeviceChargingResponse {
    /**
     * 是否正在充电
     */
    @NonNull
    public Boolean isCharging;
}
