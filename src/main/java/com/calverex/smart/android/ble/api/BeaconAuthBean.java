package com.calverex.smart.android.ble.api;

/**
 * An authorisation command sent to a beacon device: the command number, the group it applies to,
 * the owning device and the beacon's MAC address.
 */
public class BeaconAuthBean {
    private int cmd;
    private int group;
    private String devId;
    private String mac;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
