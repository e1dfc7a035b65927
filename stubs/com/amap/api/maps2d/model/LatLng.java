// Stand-in for a map SDK (no registry serves it): its coordinate type.
package com.amap.api.maps2d.model;

/** A point on the earth, in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
