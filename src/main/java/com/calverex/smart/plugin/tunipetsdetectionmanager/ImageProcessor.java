package com.calverex.smart.plugin.tunipetsdetectionmanager;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Image processing.
 */
public class ImageProcessor {

    /**
     * Determine whether the image is brighter; if the image brightness is greater than given threshold , it will return true
     *
     * @param bitmap    Image resource.
     * @param threshold Brightness threshold.
     * @return return true if image is brighter vice versa.
     */
    public static boolean isBrightImage(Bitmap bitmap, float threshold) {
        // Downscaling to 40x40 caps the work at 1600 pixel reads, whatever the source size.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        int width = resizedBitmap.getWidth();
        int height = resizedBitmap.getHeight();

        float sumBrightness = 0.0f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = resizedBitmap.getPixel(x, y);
                // Channels are scaled to 0..1, so the threshold must be on that same 0..1 scale.
                float r = Color.red(pixel) / 255.0f;
                float g = Color.green(pixel) / 255.0f;
                float b = Color.blue(pixel) / 255.0f;
                // Weighted luma, which ignores alpha. White gives 1.0; grey 128 gives about 0.502.
                float brightness = (r * 0.299f + g * 0.587f + b * 0.114f);
                sumBrightness += brightness;
            }
        }
        float compressedBrightness = sumBrightness / (width * height);

        // The test is strict, so an image exactly at the threshold is not bright.
        return compressedBrightness > threshold;
    }
}
