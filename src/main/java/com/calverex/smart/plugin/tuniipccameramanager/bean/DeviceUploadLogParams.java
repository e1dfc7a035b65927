/*
 * Log upload request with a device ID and a required integer timeout.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DeviceUploadLogParams {
    @NonNull
    public String deviceId;

    @NonNull
    public Integer timeout;
}
