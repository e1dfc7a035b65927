/*
 * Carries a required path string and an optional untyped extension value in public mutable fields.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetectFaceLandmarksParams {
    @NonNull
    public String path;

    @Nullable
    public Object extendParam;
}
