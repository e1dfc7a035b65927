package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A place to show in a map app: the app ("MA", "TENCENT", "BMK", "Google"), the place's coordinates,
 * name and address.
 */
public class OpenMapAppBean {
    public String mapType;
    public double latitude;
    public double longitude;
    public String name;
    public String address;
}
