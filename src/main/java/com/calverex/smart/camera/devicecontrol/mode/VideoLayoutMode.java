package com.calverex.smart.camera.devicecontrol.mode;

/**
 * A mode of the video layout (dp ipc_video_layout); its dp value is the one the device's schema names. No caller names a mode.
 */
public enum VideoLayoutMode {
    ;

    private final String dpValue;

    VideoLayoutMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
