/*
 * Mutable holder that pairs one data point id with its value, both kept as strings; toString
 * prints both in quotes, so a null field shows as 'null'.
 */
package com.tuya.smart.nearunlockapi.bean;

public class DpValueBean {
    /**
     * dp id
     */
    private String dpId;
    /**
     * dp value
     */
    private String dpValue;

    public String getDpId() {
        return dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    @Override
    public String toString() {
        return "DpValueBean{" +
                "dpId='" + dpId + '\'' +
                ", dpValue='" + dpValue + '\'' +
                '}';
    }
}
