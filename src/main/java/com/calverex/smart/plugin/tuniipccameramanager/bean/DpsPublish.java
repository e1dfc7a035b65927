/*
 * Publish request: a map of dps values for a device, an options map and an integer mode, all
 * required.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class DpsPublish {
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public String deviceId;
    @NonNull
    public Map<String, Object> options;
    @NonNull
    public Integer mode;
}
