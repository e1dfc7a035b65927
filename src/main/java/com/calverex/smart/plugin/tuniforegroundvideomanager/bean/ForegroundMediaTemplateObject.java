/*
 * Pairs a required type string with a required ForegroundMediaTemplateEffectObject and an optional
 * extension value; both template parameter classes reference it.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForegroundMediaTemplateObject {
    @NonNull
    public String type;

    @NonNull
    public ForegroundMediaTemplateEffectObject effect;

    @Nullable
    public Object extendParam;
}
