/*
 * Plain data holder for a device's offline status: a device id, a dp id with its string value, a
 * function type, a logic rule id and an enabled flag. Each field has a getter and a setter, and
 * the setters store their values without checks.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean;

public class OffLineStatusBean {
    private String devId;
    private String dpValue;
    /**
     * Defaults to 0 until set, so a real dp id of 0 cannot be told apart from an unset one.
     */
    private int dpId;
    private int functionType;
    private String logicRuleId;
    /**
     * false until setEnabled is called; the String fields stay null until set.
     */
    private boolean enabled;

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
