package com.calverex.smart.space.container.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.github.lorbelix.image.util.BlurUtils;

/**
 * The screen shot and blur that BlurBehind caches: the activity's window as drawn (through its
 * drawing cache, which BlurBehind releases), and a blurred copy made smaller by a scale first.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap captureActivity(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap cache = decorView.getDrawingCache();
        return cache == null ? null : Bitmap.createBitmap(cache);
    }

    public static Bitmap blur(Context context, Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        return BlurUtils.INSTANCE.blurBitmap(context, small, radius);
    }
}
