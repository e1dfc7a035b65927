package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * The answer of a property save.
 */
public class DevicePropertyCB {
    @NonNull
    public String deviceId;

    public boolean result;
}
