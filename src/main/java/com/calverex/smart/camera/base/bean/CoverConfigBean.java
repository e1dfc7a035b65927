package com.calverex.smart.camera.base.bean;

/**
 * A camera's cover setting from the cloud: coverState 1 shows its cover on the home's cards.
 */
public class CoverConfigBean {
    private String devId;
    private int coverState;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getCoverState() {
        return coverState;
    }

    public void setCoverState(int coverState) {
        this.coverState = coverState;
    }
}
