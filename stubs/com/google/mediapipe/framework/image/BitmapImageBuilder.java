// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

/** Wraps a bitmap as an {@link MPImage}; a() builds. */
public class BitmapImageBuilder {
    private final Bitmap bitmap;

    public BitmapImageBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MPImage a() {
        return new MPImage(bitmap);
    }
}
