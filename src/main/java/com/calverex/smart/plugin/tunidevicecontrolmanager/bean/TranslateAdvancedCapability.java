package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A data point's value translated by its rule, with its unit.
 */
public class TranslateAdvancedCapability {
    @NonNull
    public String dpCode;

    @NonNull
    public String translatedValue;

    @Nullable
    public String unit;
}
