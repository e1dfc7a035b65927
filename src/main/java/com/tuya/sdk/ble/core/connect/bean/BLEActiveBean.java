/*
 * Holds the result of activating a BLE device: identity, keys, schema, display data and error
 * details, all as strings. Fields are public and also exposed through getters and setters that do
 * no checking. Both access paths therefore see and change the same values.
 */
package com.tuya.sdk.ble.core.connect.bean;

/**
 * @name BLEActiveBean
 * @description 蓝牙激活的Bean
 */

public class BLEActiveBean {
    public String devId;
    public String devEtag;
    public String schemaId;
    /**
     * The key strings are stored exactly as given; nothing here checks their format or emptiness.
     */
    public String localKey;
    public String secKey;
    public String beaconKey;
    /**
     * The error fields live beside the success fields, and nothing here makes the two sets
     * exclusive, so callers decide which applies.
     */
    public String errorMsg;
    public String errorCode;
    /**
     * The schema is kept as one unparsed string, separate from schemaId.
     */
    public String schema;
    public String iconUrl;
    public String name;
    public String uid;

    /**
     * Accessors return fields directly without copying or defaulting a null.
     */
    public String getBeaconKey() {
        return beaconKey;
    }

    public String getDevEtag() {
        return devEtag;
    }

    public String getDevId() {
        return devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getName() {
        return name;
    }

    public String getSchema() {
        return schema;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public String getSecKey() {
        return secKey;
    }

    public String getUid() {
        return uid;
    }

    public void setBeaconKey(String beaconKey) {
        this.beaconKey = beaconKey;
    }

    public void setDevEtag(String devEtag) {
        this.devEtag = devEtag;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setUid(String uid) {
        this.uid = uid;
    }
}
