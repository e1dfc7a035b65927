package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A camera's config as the plug-in answers it: the talk mode the device last used (0 when none).
 */
public class CameraConfig {
    public int supportedAudioMode;
}
