/*
 * Serializable response holding an rId, a reboot type and an int return code, with plain getters
 * and setters that store values unchecked.
 */
package com.calverex.smart.device.restart.bean;

import java.io.Serializable;

public class DeviceRestartBaseResponse implements Serializable {
    private String rId;
    private String rebootType;
    /**
     * Stays 0 until setRetCode is called.
     */
    private int retCode;

    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public String getRebootType() {
        return rebootType;
    }

    public void setRebootType(String rebootType) {
        this.rebootType = rebootType;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
