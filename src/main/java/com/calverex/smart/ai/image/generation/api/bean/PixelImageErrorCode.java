package com.calverex.smart.ai.image.generation.api.bean;

/**
 * Error codes for Pixel Image Generation service.
 *
 */
public interface PixelImageErrorCode {

    // Model path related errors
    String ERROR_CODE_MODEL_PATH_NULL = "1001";

    // Download related errors
    String ERROR_CODE_DOWNLOAD_FAILED = "1002";

    // Model loading related errors
    String ERROR_CODE_MODEL_FILES_MISSING = "1003";

    // System state related errors
    String ERROR_CODE_NOT_INITIALIZED = "1004";
    /**
     * Codes are strings passed as the code argument of onError callbacks.
     */
    String ERROR_CODE_INIT_ALREADY = "1005";
}
