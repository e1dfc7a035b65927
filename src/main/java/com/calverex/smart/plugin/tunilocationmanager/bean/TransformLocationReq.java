package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point to find the address of, in the coordinate system type ("wgs84" or "gcj02").
 */
public class TransformLocationReq {
    public double latitude;
    public double longitude;
    public String type = "wgs84";
}
