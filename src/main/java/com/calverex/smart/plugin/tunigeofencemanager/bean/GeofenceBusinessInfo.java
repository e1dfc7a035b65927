package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Business routing data; a null or empty businessType selects the scene implementation.
 */
public class GeofenceBusinessInfo {

    // Business type
    @Nullable
    public String businessType;

    // Business data: constructed as a data object
    @Nullable
    public Map<String, Object> businessData;

}
