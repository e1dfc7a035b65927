package com.calverex.smart.camera.devicecontrol.mode;

/**
 * Zoom direction sent as the zoom_control DP: "1" zooms in, "0" zooms out.
 */
public enum CameraFocus {
    ENLARGE("1"),
    SHRINK("0");

    private String dpValue;

    CameraFocus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
