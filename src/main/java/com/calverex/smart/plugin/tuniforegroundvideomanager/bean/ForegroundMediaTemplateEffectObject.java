/*
 * Holds one effect of a template: required code, name, image and resource strings, required
 * Integer durations, and an optional output type and extension value.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForegroundMediaTemplateEffectObject {
    @NonNull
    public String code;

    @NonNull
    public String name;

    @NonNull
    public String image;

    @NonNull
    public Integer ouputDuration;

    @NonNull
    public Integer outputDuration;

    @NonNull
    public String resource;

    @Nullable
    public String outputType;

    @Nullable
    public Object extendParam;
}
