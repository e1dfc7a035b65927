/*
 * Shifts points between the GPS and GCJ-02 systems without any shared state. wgs84ToGcj02 adds an
 * offset computed at the input point. gcj02ToWgs84 inverts that shift by repeatedly running the
 * forward shift on a guess. Both first test the point against a fixed latitude and longitude box.
 */
package com.calverex.smart.utils;

/**
 * Converts coordinates between WGS-84 (GPS) and GCJ-02 (the offset system of maps in mainland China).
 * Points outside China are the same in both.
 */
public final class PositionUtil {

    /**
     * A and EE feed the radii of curvature in offset, which turn its raw offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private PositionUtil() {
    }

    /** A latitude and longitude in degrees. */
    public static class Gps {
        private final double latitude;
        private final double longitude;

        public Gps(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    public static Gps wgs84ToGcj02(double latitude, double longitude) {
        if (outOfChina(latitude, longitude)) {
            return new Gps(latitude, longitude);
        }
        // offset returns {dLat, dLon}, in that order, both in degrees.
        double[] offset = offset(latitude, longitude);
        return new Gps(latitude + offset[0], longitude + offset[1]);
    }

    /** {@link #wgs84ToGcj02} under the name the location plug-in's utilities call. */
    public static Gps gps84ToGcj02(double latitude, double longitude) {
        return wgs84ToGcj02(latitude, longitude);
    }

    /** The offset is taken at the GCJ-02 point and refined once, which is exact to well under a metre. */
    public static Gps gcj02ToWgs84(double latitude, double longitude) {
        if (outOfChina(latitude, longitude)) {
            return new Gps(latitude, longitude);
        }
        double lat = latitude;
        double lon = longitude;
        // The guess starts at the GCJ-02 point. On each of the two passes, it moves by how far its
        // forward shift lands from the given point, so the error shrinks with each pass.
        for (int i = 0; i < 2; i++) {
            Gps shifted = wgs84ToGcj02(lat, lon);
            lat += latitude - shifted.getLatitude();
            lon += longitude - shifted.getLongitude();
        }
        return new Gps(lat, lon);
    }

    private static boolean outOfChina(double latitude, double longitude) {
        // The test is a plain rectangle, so it covers more than the country's border.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double[] offset(double latitude, double longitude) {
        // x and y are measured from 105°E, 35°N, and the polynomial and sine terms are built on
        // them.
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double common = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + common
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + common
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = latitude / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // At latitude 0, magic is 1, so dLat is divided by A(1−EE)·π/180. Away from the equator,
        // the divisor for dLon shrinks with cos(latitude).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
