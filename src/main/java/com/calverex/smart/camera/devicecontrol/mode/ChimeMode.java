package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The doorbell chime's type (dp chime_settings): MECHIANEL "0", DIGITAL "1", WITHOUT "2"; NONE,
 * "-1", means none is known yet (values chosen here).
 */
public enum ChimeMode {
    NONE("-1"),
    MECHIANEL("0"),
    DIGITAL("1"),
    WITHOUT("2");

    private final String dpValue;

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
