// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.vision.facelandmarker;

import com.google.mediapipe.tasks.components.containers.Category;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.util.List;
import java.util.Optional;

/**
 * The faces found in one image: a() blend shapes per face, b() landmarks per face, c() facial
 * transformation matrices, d() the image's timestamp in ms.
 */
public final class FaceLandmarkerResult {
    private final List<List<NormalizedLandmark>> faceLandmarks;
    private final Optional<List<List<Category>>> faceBlendshapes;
    private final Optional<List<float[]>> facialTransformationMatrixes;
    private final long timestampMs;

    FaceLandmarkerResult(List<List<NormalizedLandmark>> faceLandmarks, Optional<List<List<Category>>> faceBlendshapes,
            Optional<List<float[]>> facialTransformationMatrixes, long timestampMs) {
        this.faceLandmarks = faceLandmarks;
        this.faceBlendshapes = faceBlendshapes;
        this.facialTransformationMatrixes = facialTransformationMatrixes;
        this.timestampMs = timestampMs;
    }

    public Optional<List<List<Category>>> a() {
        return faceBlendshapes;
    }

    public List<List<NormalizedLandmark>> b() {
        return faceLandmarks;
    }

    public Optional<List<float[]>> c() {
        return facialTransformationMatrixes;
    }

    public long d() {
        return timestampMs;
    }
}
