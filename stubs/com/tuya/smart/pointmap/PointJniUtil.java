package com.tuya.smart.pointmap;

import android.graphics.Bitmap;

import com.calverex.smart.pointmap.ContoursResult;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Stand-in for the point map's native contour finder (a JNI library that traces the contours of a
 * drawn point bitmap, with their hierarchy and areas, for the sweeper's point view to fill small
 * holes). The native library can't be had here: this stand-in finds no contours, so no hole is
 * filled. Like the native code, it makes the result through its private constructor.
 */
public final class PointJniUtil {

    private PointJniUtil() {
    }

    public static ContoursResult find_contours(Bitmap bitmap) {
        try {
            Constructor<ContoursResult> constructor = ContoursResult.class.getDeclaredConstructor(
                    ArrayList.class, ArrayList.class, float[].class);
            constructor.setAccessible(true);
            return constructor.newInstance(new ArrayList<>(), new ArrayList<>(), new float[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
