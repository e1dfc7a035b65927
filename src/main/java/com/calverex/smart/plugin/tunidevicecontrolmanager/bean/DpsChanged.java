package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Event payload with deviceId and gwId strings, dps and options maps of Object values, and an
 * optional dpsTime map of Long values.
 */
public class DpsChanged {
    @NonNull
    public String deviceId;
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public String gwId;
    @Nullable
    public Map<String, Long> dpsTime;
    @NonNull
    public Map<String, Object> options;
}
