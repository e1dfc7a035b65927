/*
 * Mutable pair of a device id and a point id, with a no-argument constructor; the fields are
 * public and also exposed by accessors.
 */
package com.tuya.smart.camera.blackpanel.bean;

public class MemoryPointData {

    public String devId;
    public String mpId;

    public MemoryPointData(){}

    public String getDevId() {
        return devId;
    }

    public String getMpId() {
        return mpId;
    }


    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }


}
