package com.tuya.reactnativesweeper.view.laserMap;

import android.graphics.Matrix;

/** Reads the map layers' transforms. */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    /** The horizontal scale of the matrix (its MSCALE_X entry): how many screen pixels one map unit takes. */
    public static float getScaleX(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
