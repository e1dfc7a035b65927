package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The current location: coordinates, speed (m/s), accuracy (m) and the address found for it.
 */
public class LocationCB {
    public double latitude;
    public double longitude;
    public float speed;
    public float horizontalAccuracy;
    public String countryName;
    public String province;
    public String cityName;
    public String district;
    public String streetName;
    public String address;
    public String postalCode;
    public String formatAddress;
}
