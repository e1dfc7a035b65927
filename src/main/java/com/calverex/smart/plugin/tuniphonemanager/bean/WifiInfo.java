package com.calverex.smart.plugin.tuniphonemanager.bean;

/**
 * A Wi-Fi network: its SSID, BSSID, signal level (0 to 4), frequency (MHz) and whether it is secured.
 */
public class WifiInfo {
    public String SSID;
    public String BSSID;
    public Integer signalStrength;
    public Integer frequency;
    public Boolean secure;
}
