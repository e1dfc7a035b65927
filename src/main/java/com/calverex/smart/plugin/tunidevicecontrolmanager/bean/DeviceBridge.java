/*
 * Pairs a required deviceId string with an optional data string that may be null.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeviceBridge {
    @Nullable
    public String data;
    @NonNull
    public String deviceId;
}
