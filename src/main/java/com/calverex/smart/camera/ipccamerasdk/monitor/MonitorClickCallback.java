package com.calverex.smart.camera.ipccamerasdk.monitor;

/**
 * Told when the camera's video surface is tapped.
 */
public interface MonitorClickCallback {
    void onClick();
}
