/*
 * Pairs each model error with a numeric code and a message. The two static lookups scan values()
 * in declaration order: one maps a message to its code, the other maps a code to its message.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

public enum ModelErrorCode {
    FILE_PATH_EMPTY(41010, "File path is empty"),
    MODEL_SERVICE_EMPTY(41011, "model service empty");

    private final int code;
    private final String description;

    ModelErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Matching is exact and case-sensitive. A null or unmatched description yields 41011, the
     * MODEL_SERVICE_EMPTY code, so FILE_PATH_EMPTY is found only by its exact text.
     */
    public static int getErrorCode(String description) {
        for (ModelErrorCode errorCode : ModelErrorCode.values()) {
            if (errorCode.getDescription().equals(description)) {
                return errorCode.getCode();
            }
        }
        return MODEL_SERVICE_EMPTY.getCode();
    }

    /**
     * An unmatched code, for example 0, returns the fixed text Unknown error code.
     */
    public static String getErrorDescription(int code) {
        for (ModelErrorCode errorCode : ModelErrorCode.values()) {
            if (errorCode.getCode() == code) {
                return errorCode.getDescription();
            }
        }
        return "Unknown error code";
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // For FILE_PATH_EMPTY this gives 41010: File path is empty.
        return code + ": " + description;
    }
}
