package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * Defaults: zoom 17, compass, zoom buttons and my-location on, indoor and traffic off, position
 * (0, 0).
 */
public class MapInitConfig {
    /*地图放大倍率*/
    public float zoom = 17f;
    /*是否显示室内地图控件*/
    public boolean indoorEnabled = false;
    /*是否显示指北针功能*/
    private boolean compassEnabled = true;
    /*是否显示默认的缩放按钮。*/
    public boolean zoomControlsEnabled = true;
    /*是否显示当前位置按钮*/
    public boolean myLocationEnabled = true;
    /*切换到这个坐标*/
    public double latitude = 0;
    public double longitude = 0;
    /*是否显示交通信息,默认隐藏*/
    public boolean trafficEnabled;
    /*用户自定义的当前坐标的图标*/
    public Bitmap icon;

    /**
     * -1 means no map type was chosen.
     */
    public int mapType = -1;

    /**
     * With no map type chosen, whether the bundled default style is put on the map.
     */
    public boolean defaultStyleEnabled = true;

    /* tilt gestures allowed */
    public boolean tiltGesturesEnabled = true;
    /* location updates start once the map is ready */
    public boolean locationEnabled = true;
    /* the camera animates to a new location */
    public boolean animateToLocation = true;

    public MapInitConfig() {

    }

    public static MapInitConfig create() {
        return new MapInitConfig();
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public MapInitConfig setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
        return this;
    }

    public MapInitConfig setLocation(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
        return this;
    }

    public MapInitConfig setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be chained.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public MapInitConfig setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }
}
