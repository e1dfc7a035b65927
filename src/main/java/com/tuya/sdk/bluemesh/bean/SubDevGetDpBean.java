/*
 * Data holder pairing a device id with a list of integer dp ids; the fields are public and also
 * reachable through getters and setters.
 */
package com.tuya.sdk.bluemesh.bean;

import java.util.List;

public class SubDevGetDpBean {
    public String devId;
    public List<Integer> dpId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public List<Integer> getDpId() {
        return dpId;
    }

    public void setDpId(List<Integer> dpId) {
        this.dpId = dpId;
    }
}
