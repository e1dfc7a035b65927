package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * One device property to save (code and value).
 */
public class DeviceProperty {
    @NonNull
    public String deviceId;

    @NonNull
    public String code;

    @NonNull
    public String value;
}
