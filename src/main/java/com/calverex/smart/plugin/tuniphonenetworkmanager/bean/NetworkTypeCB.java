package com.calverex.smart.plugin.tuniphonenetworkmanager.bean;

/**
 * The phone's network type and signal strength.
 */
public class NetworkTypeCB {
    public String networkType;
    public double signalStrength;
}
