/*
 * Wraps the list of translated data points, each with its code, value and optional unit.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * The translated data points.
 */
public class TranslateAdvancedCapabilityResponse {
    @NonNull
    public List<TranslateAdvancedCapability> advancedCapability;
}
