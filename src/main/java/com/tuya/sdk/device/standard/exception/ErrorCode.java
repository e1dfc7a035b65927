/*
 * Two fixed pairs of an error code string and a readable message, read back through the getters.
 */
package com.tuya.sdk.device.standard.exception;

/**
 * The errors of a standard product's control (StandardProductControlException): each its code and message.
 */
public enum ErrorCode {
    /**
     * Each code string is the constant's name without its ERROR_CODE_ prefix.
     */
    ERROR_CODE_PRODUCT_NOT_COMPATIBLE("PRODUCT_NOT_COMPATIBLE", "the product is not compatible with standard control"),
    ERROR_CODE_DPCODE_NO_MATCH_STRATEGY("DPCODE_NO_MATCH_STRATEGY", "no strategy matches the data point code");

    private final String errorCode;
    private final String errorMessage;

    ErrorCode(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
