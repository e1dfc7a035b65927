/*
 * Names a removed device by its id alone; nothing else is carried.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A removed device.
 */
public class OnDeviceRemovedBody {
    @NonNull
    public String deviceId;
}
