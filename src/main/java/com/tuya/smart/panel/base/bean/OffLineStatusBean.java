/*
 * Holds a device id with an enabled flag, a dpId and its value kept as a string, a logic rule id
 * and an int functionType. No accessor validates or converts. dpId and functionType default to 0
 * and enabled to false until set.
 */
package com.tuya.smart.panel.base.bean;

public class OffLineStatusBean {

    private String devId;
    private boolean enabled;
    private int dpId;
    private String dpValue;
    private String logicRuleId;
    private int functionType;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getLogicRuleId() {
        return logicRuleId;
    }

    public void setLogicRuleId(String logicRuleId) {
        this.logicRuleId = logicRuleId;
    }
}
