package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * Wraps one deviceId string as a public field, with no logic.
 */
public class DeviceOnlineParam {
    @NonNull
    public String deviceId;
}
