package com.calverex.smart.camera.devicecontrol.mode;

/**
 * A camera's work mode, sent as the value of its "ipc_work_mode" data point. The code names no
 * mode, so none is declared here.
 */
public enum CameraWorkMode {
    ;

    private String dpValue;

    CameraWorkMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
