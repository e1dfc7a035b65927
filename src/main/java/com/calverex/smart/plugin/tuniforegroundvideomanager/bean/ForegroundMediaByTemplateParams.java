/*
 * Bundles a required ForegroundMediaTemplateObject, a required media source string, an optional
 * OutputConfig and an optional extension value, with nullability annotations that nothing checks
 * at runtime.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForegroundMediaByTemplateParams {

    @NonNull
    public ForegroundMediaTemplateObject templateObject;
    @Nullable
    public OutputConfig outputConfig;
    @NonNull
    public String mediaSource;
    @Nullable
    public Object extendParam;
}
