// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.vision.facelandmarker;

import com.google.mediapipe.tasks.components.containers.Category;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.util.List;
import java.util.Optional;

/** The faces found in one image: a() blend shapes per face, b() landmarks per face. */
public final class FaceLandmarkerResult {
    private final List<List<NormalizedLandmark>> faceLandmarks;
    private final Optional<List<List<Category>>> faceBlendshapes;

    FaceLandmarkerResult(List<List<NormalizedLandmark>> faceLandmarks, Optional<List<List<Category>>> faceBlendshapes) {
        this.faceLandmarks = faceLandmarks;
        this.faceBlendshapes = faceBlendshapes;
    }

    public Optional<List<List<Category>>> a() {
        return faceBlendshapes;
    }

    public List<List<NormalizedLandmark>> b() {
        return faceLandmarks;
    }
}
