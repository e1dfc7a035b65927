/*
 * Measures the average brightness of a bitmap. It turns each pixel into BT.709 luma and scales the
 * mean into the range 0 to 1.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageBrightnessCalculator {

    /**
     * 计算图片的平均亮度
     * @param bitmap 输入图片
     * @return 亮度值（0.0 - 1.0）
     */
    public static float calculateAverageBrightness(Bitmap bitmap) {
        // A null bitmap counts as completely dark instead of throwing.
        if (bitmap == null) {
            return 0.0f;
        }

        // 获取图片的宽度和高度
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int totalPixels = width * height;

        // 创建一个数组来存储像素的颜色值
        int[] pixels = new int[totalPixels];
        // Reads all pixels in one row-major call with a stride equal to the width; the loop below
        // ignores alpha.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 遍历每个像素，计算亮度值
        long totalBrightness = 0;
        for (int pixel : pixels) {
            // 获取RGB颜色值
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);

            // 使用 BT.709 标准计算亮度
            long brightness = (red * 2126L + green * 7152L + blue * 722L) / 10000L;
            // The sum is a long so that it has room for large images, since each pixel adds up to
            // 255.
            totalBrightness += brightness;
        }

        // 计算平均亮度值并返回（0.0 - 1.0）
        return totalBrightness / (float) totalPixels / 255.0f;
    }
}
