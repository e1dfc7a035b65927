/*
 * Groups a required list of NormalizedLandmark points with optional extra data;
 * DetectFaceLandmarksCB holds a list of these.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FaceLandmark {
    @NonNull
    public List<NormalizedLandmark> faceLandmarks;

    @Nullable
    public Object extData;
}
