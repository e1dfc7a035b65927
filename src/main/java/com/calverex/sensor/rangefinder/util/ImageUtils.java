package com.calverex.sensor.rangefinder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Image helpers of the drawing page. */
public final class ImageUtils {
    private ImageUtils() {}

    /** The picture of the app's assets of that name, or null when there is none. */
    public static Bitmap getBitmapFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.error("ImageUtils--getBitmapFromAssets " + name + " error=" + e.getMessage());
            return null;
        }
    }
}
