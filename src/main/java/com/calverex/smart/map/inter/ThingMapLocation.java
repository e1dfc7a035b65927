/*
 * Mutable camera target for IMapModel.moveCamera: a coordinate plus zoom, bearing and fix
 * accuracy, with chained setters that each return the same instance.
 */
package com.calverex.smart.map.inter;

public class ThingMapLocation {
    /*纬度*/
    public double latitude = 0;
    /*经度*/
    public double longitude = 0;
    /*地图放大倍率*/
    public float zoom = 17f;
    /*地图的方向*/
    public float bearing;
    /* accuracy of the fix, in metres */
    public float accuracy;

    /**
     * Bearing and accuracy start at 0 as unset float fields, while zoom starts at 17.
     */
    public ThingMapLocation setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public ThingMapLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingMapLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapLocation setAccuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public ThingMapLocation setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

}
