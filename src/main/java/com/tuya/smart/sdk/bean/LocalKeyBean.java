/*
 * Pairs a device id with its local key; @Keep tells the code shrinker to retain this class with
 * its name and members.
 */
package com.tuya.smart.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class LocalKeyBean {
    private String devId;
    private String localKey;

    public String getDevId() {
        return devId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }
}
