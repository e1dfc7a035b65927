package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

/**
 * A device by its id, and its data points where a device event carries them.
 */
public class Device {
    @NonNull
    public String deviceId;

    @Nullable
    public Map<String, Object> dps;
}
