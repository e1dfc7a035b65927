package com.calverex.reactnativesweeper.util;

import android.graphics.Matrix;
import android.graphics.PointF;

/** Point arithmetic of the sweeper map's overlays. */
public final class PointUtil {

    private static final PointUtil INSTANCE = new PointUtil();

    private PointUtil() {
    }

    public static PointUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The point, taken in view coordinates under the matrix {@code from}, in view coordinates
     * under {@code to}: back through from's inverse to the map, then through to. A null matrix is
     * the identity; a null point gives null.
     */
    public PointF transformPoint(PointF point, Matrix from, Matrix to) {
        if (point == null) {
            return null;
        }
        float[] xy = {point.x, point.y};
        if (from != null) {
            Matrix inverse = new Matrix();
            if (from.invert(inverse)) {
                inverse.mapPoints(xy);
            }
        }
        if (to != null) {
            to.mapPoints(xy);
        }
        return new PointF(xy[0], xy[1]);
    }

    /** The distance of two points; infinite when one is missing. */
    public float distance(PointF a, PointF b) {
        if (a == null || b == null) {
            return Float.MAX_VALUE;
        }
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
