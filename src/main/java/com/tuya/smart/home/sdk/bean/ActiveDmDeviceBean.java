/*
 * Plain mutable bean carrying device data such as identifiers, schema strings, key strings,
 * time-zone fields, a capability number, a result code and a reset flag; setters store values as
 * given and nothing links one field to another.
 */
package com.tuya.smart.home.sdk.bean;

public class ActiveDmDeviceBean {
    private String timeZone;
    /**
     * Primitive, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int capability;
    private String schema;
    private String localKey;
    /**
     * Kept as an opaque string; any parsing into intervals is left to callers.
     */
    private String dstIntervals;
    private String resultCode;
    /**
     * Primitive false is the default, so absence and an explicit false look the same; its accessor
     * uses the get prefix rather than is.
     */
    private boolean resetFactory;
    private String schemaId;
    private String secKey;
    private String devId;
    /**
     * Stored separately from timeZone; setting one never changes the other.
     */
    private String stdTimeZone;

    public int getCapability() {
        return this.capability;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getDstIntervals() {
        return this.dstIntervals;
    }

    public String getLocalKey() {
        return this.localKey;
    }

    public boolean getResetFactory() {
        return this.resetFactory;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getSchema() {
        return this.schema;
    }

    public String getSchemaId() {
        return this.schemaId;
    }

    public String getSecKey() {
        return this.secKey;
    }

    public String getStdTimeZone() {
        return this.stdTimeZone;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDstIntervals(String dstIntervals) {
        this.dstIntervals = dstIntervals;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setResetFactory(boolean resetFactory) {
        this.resetFactory = resetFactory;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public void setStdTimeZone(String stdTimeZone) {
        this.stdTimeZone = stdTimeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
