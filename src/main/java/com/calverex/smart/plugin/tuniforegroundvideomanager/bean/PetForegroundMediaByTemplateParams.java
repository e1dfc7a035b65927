/*
 * Has the fields of ForegroundMediaByTemplateParams plus a required PetEffectInputConfig; the two
 * classes share no supertype, so code must handle each separately.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PetForegroundMediaByTemplateParams {

    @NonNull
    public ForegroundMediaTemplateObject templateObject;
    @Nullable
    public OutputConfig outputConfig;
    @NonNull
    public String mediaSource;
    @Nullable
    public Object extendParam;
    @NonNull
    public PetEffectInputConfig inputConfig;
}
