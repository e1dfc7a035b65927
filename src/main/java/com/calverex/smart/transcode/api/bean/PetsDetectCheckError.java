package com.calverex.smart.transcode.api.bean;

/** Why a pet image is unfit; the code is what the mini-app hears as lowQualityReason (codes chosen). */
public enum PetsDetectCheckError {
    NO_CAT_DETECTED(1),
    HUMAN_DETECTED(2),
    MULTIPLE_CATS_DETECTED(3),
    CAT_TOO_SMALL_IN_FRAME(4),
    IMAGE_OVEREXPOSURE(5),
    CAT_FACE_ROTATION_ANGLE_ABNORMAL(6),
    CAT_FACE_PROFILE_ANGLE_ABNORMAL(7);

    private final int code;

    PetsDetectCheckError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
