/*
 * Plain mutable pair of two strings, dpId and dpValue; both stay null until set, and toString then
 * prints the word null inside the quotes.
 */
package com.calverex.smart.nearunlockapi.bean;

public class DpValueBean {
    private String dpId;
    private String dpValue;

    public String getDpId() {
        return this.dpId;
    }

    public String getDpValue() {
        return this.dpValue;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public String toString() {
        return "DpValueBean{dpId='" + this.dpId + "', dpValue='" + this.dpValue + "'}";
    }
}
