package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device's new name (renameDeviceName).
 */
public class DeviceNameParams {
    @NonNull
    public String deviceId;

    @NonNull
    public String name;
}
