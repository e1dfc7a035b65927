/*
 * The answer bean shared by reverseGeocodeLocation and transformLocation.
 */
package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point and the address found for it.
 */
public class TransformLocationResp {
    /**
     * These are boxed Doubles, unlike Coordinate's primitives, so either may be null.
     */
    public Double latitude;
    public Double longitude;
    public String countryCode;
    public String countryName;
    public String province;
    public String cityName;
    public String district;
    public String streetName;
    public String address;
    public String postalCode;
    public String formatAddress;
}
