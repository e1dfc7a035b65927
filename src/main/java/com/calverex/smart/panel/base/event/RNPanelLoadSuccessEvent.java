package com.calverex.smart.panel.base.event;

/** Posted once a device's React Native panel has drawn. */
public class RNPanelLoadSuccessEvent {
    private final String devId;

    public RNPanelLoadSuccessEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
