package com.tuya.smart.camera.toolkit.api;

/**
 * The log that the camera SDK's builder hands on (CameraSDKManager.Builder.setILog); the SDK writes
 * its info and error lines through it.
 */
public interface ILog {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
