package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point's latitude and longitude, in degrees.
 */
public class Coordinate {
    public double latitude;
    public double longitude;
}
