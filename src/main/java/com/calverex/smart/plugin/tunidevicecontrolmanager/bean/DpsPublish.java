package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;
import java.util.Map;

/**
 * Data points to publish to a device: the values, the publish mode, the pipelines to send through and the shake and voice options.
 */
public class DpsPublish {
    @NonNull
    public String deviceId;

    @NonNull
    public Map<String, Object> dps;

    @Nullable
    public Integer mode;

    @Nullable
    public List<Integer> pipelines;

    @Nullable
    public Map<String, Object> options;
}
