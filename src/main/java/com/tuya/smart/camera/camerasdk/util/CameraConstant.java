/*
 * Shared string constants: an error code and message for request timeouts, another pair for data
 * that fails to parse, and four SD card status values compared as strings.
 */
package com.tuya.smart.camera.camerasdk.util;

public class CameraConstant {

    public static final String ERROR_CODE_TIMEOUT = "11012";
    public static final String ERROR_MSG_TIMEOUT = "request timeout.";
    public static final String ERROR_CODE_DATA_BROKEN = "11011";
    public static final String ERROR_MSG_DATA_BROKEN = "parse data error.";

    public static final String SDCARD_STATUS_NORMAL = "1";
    public static final String SDCARD_STATUS_ABNORMAL = "2";
    public static final String SDCARD_STATUS_NOTENOUGH = "3";
    public static final String SDCARD_STATUS_FORMATTING = "4";

    private CameraConstant() {
    }
}
