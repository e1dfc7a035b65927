/*
 * Holds the device ID whose log-upload support is being checked.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DeviceSupportUploadLogParams {
    @NonNull
    public String deviceId;
}
