/*
 * One point in FaceLandmark.faceLandmarks, with required boxed x, y and z floats and optional
 * visibility, presence and extra data.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NormalizedLandmark {
    @NonNull
    public Float x;

    @NonNull
    public Float y;

    @NonNull
    public Float z;

    @Nullable
    public Float visibility;

    @Nullable
    public Float presence;

    @Nullable
    public Object extData;
}
