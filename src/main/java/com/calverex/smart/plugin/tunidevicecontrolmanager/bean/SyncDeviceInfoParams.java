package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device whose info is synced from the cloud.
 */
public class SyncDeviceInfoParams {
    @NonNull
    public String deviceId;
}
