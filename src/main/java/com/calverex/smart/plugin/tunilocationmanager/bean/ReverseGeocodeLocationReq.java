package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point to find the address of, in the coordinate system requestType ("wgs84" or "gcj02"); the
 * answer's coordinates are in responseType.
 */
public class ReverseGeocodeLocationReq {
    public double latitude;
    public double longitude;
    public String requestType = "wgs84";
    public String responseType = "wgs84";
}
