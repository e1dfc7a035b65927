package com.calverex.smart.camera.devicecontrol.mode;

/**
 * A mode of the doorbell's feedback (dp ipc_doorbell_fb); its dp value is the one the device's schema names. No caller names a mode.
 */
public enum DoorBellFeedbackMode {
    ;

    private final String dpValue;

    DoorBellFeedbackMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
