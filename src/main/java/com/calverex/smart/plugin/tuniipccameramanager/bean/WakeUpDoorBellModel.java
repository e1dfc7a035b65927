/*
 * Plain holder with a single public device ID annotated non-null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class WakeUpDoorBellModel {
    /**
     * 设备ID
     */
    @NonNull
    public String deviceId;

}
