package com.tuya.sdk.sigmesh.bean;

/**
 * One data point of a command to a SIG mesh node: its id, its schema type (bool, value, string,
 * enum, bitmap, else raw) and its value (missing in the first commit; written from its callers, the
 * vendor model set actions and the vendor status).
 */
public class DpCommandBean {

    public String dpId;
    public String dpType;
    public Object dpValue;

    public String getDpType() {
        return dpType;
    }

    public Object getDpValue() {
        return dpValue;
    }
}
