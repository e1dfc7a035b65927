package com.calverex.smart.plugin.tuniphonenetworkmanager.bean;

/**
 * The phone's network status sent on a change: connected or not, and the network type.
 */
public class StatusChangeCB {
    public boolean isConnected;
    public String networkType;
}
