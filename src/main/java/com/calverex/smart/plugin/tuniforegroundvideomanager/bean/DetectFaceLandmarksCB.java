/*
 * Holds a required list of FaceLandmark entries plus optional untyped extra data, all in public
 * mutable fields.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class DetectFaceLandmarksCB {
    @NonNull
    public List<FaceLandmark> faceLandmarks;

    @Nullable
    public Object extData;
}
