/*
 * Carries two display strings, a switch name and a switch control name, set and read independently
 * with no validation; both start null.
 */
package com.tuya.smart.panel.base.bean;

public class PanelSmartDeviceSwitchBean {

    private String switchName;
    private String switchControlName;


    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public String getSwitchControlName() {
        return switchControlName;
    }

    public void setSwitchControlName(String switchControlName) {
        this.switchControlName = switchControlName;
    }

}
