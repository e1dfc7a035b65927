/*
 * Recycles a bitmap only when it exists and is not already recycled, so a repeated call does
 * nothing.
 */
package com.calverex.sensor.rangefinder.util;

import android.graphics.Bitmap;

/** Bitmap helpers of the drawing page. */
public final class BitMapUtil {
    private BitMapUtil() {}

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
