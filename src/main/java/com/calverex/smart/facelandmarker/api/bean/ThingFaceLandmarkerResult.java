/*
 * Holds the output of one landmark run, set once in the constructor: nested lists of normalized
 * landmarks and blendshape categories, optional transformation matrices, a list of eye and lips
 * rectangle pairs, and a timestamp in milliseconds.
 */
package com.calverex.smart.facelandmarker.api.bean;

import java.util.List;
import java.util.Optional;

public class ThingFaceLandmarkerResult {
    private final List<ThingLandmarkRects> faceLandmarksRect;

    private final List<List<ThingNormalizedLandmark>> faceLandmarks;
    private final List<List<ThingCategory>> faceBlendshapes;
    private final Optional<List<float[]>> facialTransformationMatrixes;
    private final long timestampMs;

    /**
     * Takes the rectangles last, unlike the field order. Each argument is stored as given without
     * copying, so the caller's lists stay shared with this result.
     */
    public ThingFaceLandmarkerResult(long timestampMs,
                                     List<List<ThingNormalizedLandmark>> faceLandmarks,
                                     List<List<ThingCategory>> faceBlendshapes,
                                     Optional<List<float[]>> facialTransformationMatrixes,
                                     List<ThingLandmarkRects> faceLandmarksRect) {
        this.timestampMs = timestampMs;
        this.faceLandmarks = faceLandmarks;
        this.faceBlendshapes = faceBlendshapes;
        this.facialTransformationMatrixes = facialTransformationMatrixes;
        this.faceLandmarksRect = faceLandmarksRect;
    }
    public List<List<ThingCategory>> faceBlendshapes() {
        return this.faceBlendshapes;
    }

    public List<List<ThingNormalizedLandmark>> faceLandmarks() {
        return this.faceLandmarks;
    }
    /**
     * Returns the stored list itself, so changing the RectF objects inside it also changes this
     * result.
     */
    public List<ThingLandmarkRects> faceLandmarksRect() {
        return this.faceLandmarksRect;
    }

    public Optional<List<float[]>> facialTransformationMatrixes() {
        return this.facialTransformationMatrixes;
    }

    public long timestampMs() {
        return this.timestampMs;
    }
}
