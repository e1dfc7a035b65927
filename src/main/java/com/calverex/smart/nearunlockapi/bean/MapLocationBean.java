/*
 * Plain mutable holder for a geofence chosen on the map, with the centre kept in a nested bean so
 * the coordinates travel as one value. No setter checks its input, so a zero or negative radius
 * and out-of-range coordinates pass through unchanged.
 */
package com.calverex.smart.nearunlockapi.bean;

/**
 * A geofence picked on the map: its title, radius in metres and centre.
 */
public class MapLocationBean {

    private String geotitle;
    private int radius;
    /**
     * Null until setCenter is called, so getCenter can return null.
     */
    private CenterBean center;

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public static class CenterBean {

        /**
         * Both default to 0.0 when never set.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
