/*
 * Holds a single string error code constant, DEV_PUBLISH_ERROR.
 */
package com.tuya.sdk.hardware.config;

public class HardwareErrorCode {
    public static final String DEV_PUBLISH_ERROR = "11005";
}
