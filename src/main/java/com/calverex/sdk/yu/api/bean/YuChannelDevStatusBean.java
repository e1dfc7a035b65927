package com.calverex.sdk.yu.api.bean;

/**
 * One device's status in a Yu channel message: its id, its data points (JSON) and whether it is
 * online on the node that sends it.
 */
public class YuChannelDevStatusBean {

    public String devId;
    public String dps;
    public boolean online;

    public YuChannelDevStatusBean() {
    }

    public YuChannelDevStatusBean(String devId, String dps) {
        this.devId = devId;
        this.dps = dps;
    }

    public YuChannelDevStatusBean(String devId, String dps, boolean online) {
        this(devId, dps);
        this.online = online;
    }
}
