package com.calverex.smart.plugin.tunipetsdetectionmanager.bean;

/**
 * Cloud Model Download and Inference Error Codes
 */
public enum ModelErrorCode {

    /**
     * File path is empty
     */
    FILE_PATH_EMPTY(41010, "File path is empty"),

    /**
     * Model service is empty
     */
    MODEL_SERVICE_EMPTY(41011, "model service empty"),


    /**
     * Failed to download object detection model
     */
    OBJECT_DETECTION_MODEL_DOWNLOAD(41020, "Failed to download object detection model"),

    /**
     * Object detection model inference error
     */
    OBJECT_DETECTION_MODEL_INFERENCE_ERROR(41021, "Object detection model inference error"),


    /**
     * Failed to download boundary detection model
     */
    BOUNDARY_DETECTION_MODEL_DOWNLOAD(41030, "Failed to download boundary detection model"),

    /**
     * Boundary detection model inference error
     */
    BOUNDARY_DETECTION_MODEL_INFERENCE_ERROR(41031, "Boundary detection model inference error"),


    /**
     * Failed to download feature point detection model
     */
    FEATURE_POINT_MODEL_DOWNLOAD(41040, "Failed to download feature point detection model"),

    /**
     * Feature point detection model inference error
     */
    FEATURE_POINT_MODEL_INFERENCE_ERROR(41041, "Feature point detection model inference error");

    /**
     * Codes are grouped by tens. 4101x covers input errors; 4102x, 4103x and 4104x cover each
     * model's download and inference.
     */
    private final int code;

    private final String description;

    ModelErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reverse lookup by exact, case-sensitive description. A null or unmatched text returns 41011,
     * which looks the same as a real MODEL_SERVICE_EMPTY.
     */
    public static int getErrorCode(String description) {
        for (ModelErrorCode errorCode : ModelErrorCode.values()) {
            if (errorCode.getDescription().equals(description)) {
                return errorCode.getCode();
            }
        }
        return MODEL_SERVICE_EMPTY.getCode(); //41011
    }

    /**
     * An unknown code returns fixed text, never null.
     */
    public static String getErrorDescription(int code) {
        for (ModelErrorCode errorCode : ModelErrorCode.values()) {
            if (errorCode.getCode() == code) {
                return errorCode.getDescription();
            }
        }
        return "Unknown error code";
    }

    @Override
    public String toString() {
        // Example: "41020: Failed to download object detection model".
        return code + ": " + description;
    }
}
