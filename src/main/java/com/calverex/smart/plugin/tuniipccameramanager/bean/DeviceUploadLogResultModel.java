/*
 * Outcome of a device log upload: a required success flag and device ID, plus an optional map of
 * extra details.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class DeviceUploadLogResultModel {

    @NonNull
    public Boolean result;

    @NonNull
    public String deviceId;

    @Nullable
    public Map<String, Object> extInfo;

}
