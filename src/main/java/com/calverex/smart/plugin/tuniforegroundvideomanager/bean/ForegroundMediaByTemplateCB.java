/*
 * Holds a required output path string and optional untyped extra data in public mutable fields.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForegroundMediaByTemplateCB {
    @NonNull
    public String outputPath;

    @Nullable
    public Object extData;
}
