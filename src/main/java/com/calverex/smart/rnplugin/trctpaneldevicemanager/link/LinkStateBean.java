package com.calverex.smart.rnplugin.trctpaneldevicemanager.link;

/** One link of a device: its state (online or offline) and its type (LAN, WIFI, BLE, MESH ...). */
public class LinkStateBean {
    public static final int STATE_OFFLINE = 0;
    public static final int STATE_ONLINE = 1;

    public final int state;
    public final String type;

    public LinkStateBean(int state, String type) {
        this.state = state;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + ": " + state;
    }
}
