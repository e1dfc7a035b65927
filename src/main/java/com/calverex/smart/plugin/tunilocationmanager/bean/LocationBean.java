package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * How the current location is asked for: its coordinate system, "wgs84" (the default) or "gcj02".
 */
public class LocationBean {
    public String type = "wgs84";
}
