package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * The map view's centre, answered to a mini app's getCenterLocation.
 */
public class GetCenterLocationResponse {
    public double longitude;
    public double latitude;

    public GetCenterLocationResponse(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
