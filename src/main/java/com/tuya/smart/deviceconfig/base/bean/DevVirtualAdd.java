/*
 * Carries four string values for one device, devId, localKey, secKey and uid, each set and read on
 * its own with no validation; any field left unset reads back as null.
 */
package com.tuya.smart.deviceconfig.base.bean;

public class DevVirtualAdd {
    private String devId;
    private String localKey;
    private String secKey;
    private String uid;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
