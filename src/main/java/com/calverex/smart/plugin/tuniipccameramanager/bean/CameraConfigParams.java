package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A camera call's device (the debug log, cloud playback cancel and camera config calls).
 */
public class CameraConfigParams {
    public String deviceId;
}
