package com.calverex.smart.facelandmarker.api.bean;

/**
 * Carries either a detection outcome or an error; the same type is returned in both cases.
 */
public class Result {

    /**
     * The detected face landmarks.
     */
    private final ThingFaceLandmarkerResult result;
    private final int errorCode;
    private final String errorMessage;
    /**
     * The time spent running the face landmarker.
     */
    private final long inferenceTime;

    /**
     * The input image height from which the face landmarks were detected.
     */
    private final int inputImageHeight;

    /**
     * The input image width from which the face landmarks were detected.
     */
    private final int inputImageWidth;

    /**
     * Used for the success path, though error code and message are still passed in and stored as
     * given.
     */
    public Result(ThingFaceLandmarkerResult result, long inferenceTime, int inputImageHeight, int inputImageWidth, int errorCode, String errorMessage) {
        this.result = result;
        this.inferenceTime = inferenceTime;
        this.inputImageHeight = inputImageHeight;
        this.inputImageWidth = inputImageWidth;

        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Error-only form: result is null and time and size are zero, so callers should check the
     * error code before reading the landmarks.
     */
    public Result(int errorCode, String errorMessage) {
        this.result = null;
        this.inferenceTime = 0;
        this.inputImageHeight = 0;
        this.inputImageWidth = 0;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getInferenceTime() {
        return inferenceTime;
    }

    public int getInputImageHeight() {
        return inputImageHeight;
    }

    public int getInputImageWidth() {
        return inputImageWidth;
    }

    public ThingFaceLandmarkerResult getResult() {
        return result;
    }

}
