/*
 * Model parameters for the landmarker: three confidence thresholds that default to 0.5, a face
 * limit of one, blendshape output switched on, and a model path that alone decides validity.
 */
package com.calverex.smart.facelandmarker.api.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class FaceLandmarkerModelInfo {
    private static final float DEFAULT_FACE_DETECTION_CONFIDENCE = 0.5F;
    private static final float DEFAULT_FACE_TRACKING_CONFIDENCE = 0.5F;
    private static final float DEFAULT_FACE_PRESENCE_CONFIDENCE = 0.5F;


    public float faceDetectionThreshold = DEFAULT_FACE_DETECTION_CONFIDENCE;
    public float faceTrackingThreshold = DEFAULT_FACE_TRACKING_CONFIDENCE;
    public float facePresenceThreshold = DEFAULT_FACE_PRESENCE_CONFIDENCE;
    public int maxNumFaces = 1;
    public boolean outputFaceBlendshapes = true;

    /**
     * Stays null after construction, so a fresh instance fails isValid until the path is assigned.
     */
    public String modelPath;

    /**
     * TextUtils.isEmpty treats null and zero-length paths alike, so both fail. The thresholds and
     * maxNumFaces are not range-checked here.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(this.modelPath);
    }

    @NonNull
    @Override
    public String toString() {
        return "FaceLandmarkerModelInfo{" +
                "faceDetectionThreshold=" + faceDetectionThreshold +
                ", faceTrackingThreshold=" + faceTrackingThreshold +
                ", facePresenceThreshold=" + facePresenceThreshold +
                ", maxNumFaces=" + maxNumFaces +
                ", outputFaceBlendshapes=" + outputFaceBlendshapes +
                ", modelPath='" + modelPath + '\'' +
                '}';
    }
}
