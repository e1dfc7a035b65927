package com.calverex.smart.activator.network.request.api.bean;

/** The cloud's brief of the gateway that a sub-device (found by its MAC) is bound under: its device id. */
public class GatewayBriefBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
