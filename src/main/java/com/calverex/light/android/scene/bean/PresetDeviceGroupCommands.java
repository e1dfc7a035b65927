/*
 * Holds one virtual light group command as a dpCode and dpValue pair. Both are kept as Strings,
 * whatever type the value has.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class PresetDeviceGroupCommands implements Serializable {

    private String dpCode;

    private String dpValue;

    public String getDpCode() {
        return dpCode;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

}
