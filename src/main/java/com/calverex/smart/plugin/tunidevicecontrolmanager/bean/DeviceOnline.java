package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device whose online state is asked.
 */
public class DeviceOnline {
    @NonNull
    public String deviceId;
}
