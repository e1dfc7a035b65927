/*
 * Carries one device's offline status setting as plain properties with getters and setters and no
 * other logic: an enabled flag, a device id, a data-point id with its value kept as text, a logic
 * rule id and an integer function type. Strings stay null, ints 0 and the flag false until set.
 */
package com.calverex.smart.device.offline.bean;

public class OffLineStatusBean {
    private boolean enabled;

    private String devId;

    private String dpValue;

    private String logicRuleId;

    private int dpId;

    private int functionType;

    public String getDevId() {
        return devId;
    }

    public int getDpId() {
        return dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getLogicRuleId() {
        return logicRuleId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setLogicRuleId(String logicRuleId) {
        this.logicRuleId = logicRuleId;
    }
}
