/*
 * Runs the conversion in PositionUtil and copies its two values into this file's own immutable
 * Point.
 */
package unnamed;

import com.calverex.smart.utils.PositionUtil;

/** A GCJ-02 point as WGS-84 (the app's PositionUtil). */
public final class CoordinateConverter {

    private CoordinateConverter() {
    }

    public static class Point {
        private final double latitude;
        private final double longitude;

        /**
         * Package-private, so Points come from gcj02ToWgs84 or other code in this package.
         */
        Point(double latitude, double longitude) {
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

    public static Point gcj02ToWgs84(double lat, double lng) {
        // Latitude comes first, then longitude, in both the call and the result.
        PositionUtil.Gps gps = PositionUtil.gcj02ToWgs84(lat, lng);
        return new Point(gps.getLatitude(), gps.getLongitude());
    }
}
