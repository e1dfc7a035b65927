/*
 * Loads an image resource scaled down to roughly a requested size so that large images do not need
 * full-size memory. decodeSampledBitmapFromResource decodes twice: first only the bounds, then the
 * pixels, using a power-of-two sample factor that calculateInSampleSize derives from those bounds.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸采样加载资源图片，优化内存管理
 *
 */
public class BitmapUtils {

    /**
     * Doubles the factor while half of each side, divided by the factor, still reaches the
     * request, so neither decoded side drops below the requested size. A source at or under the
     * request in both sides keeps factor 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获取原始图片的高宽
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Example: a 4000x3000 source with a 1000x750 request gives halves 2000 and 1500.
            // Factor 2 passes and factor 4 passes (1000>=1000, 750>=750), but 8 fails, so the
            // result is 4 and the decode is 1000x750.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算缩小比例，缩小的比例是2的指数次幂
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Context context,
                                                         int resId, int reqWidth, int reqHeight) {

        // 首先解析图片的大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 解析图片尺寸
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call decodes no pixels and only fills outWidth and
        // outHeight, which the sample calculation reads.
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        // Calculate inSampleSize
        // 计算合适的缩放比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 把解析图片信息的标志设置为false，以真正解析图片
        options.inJustDecodeBounds = false;

        // 解码为可修改的 ARGB_8888 位图
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;

        // The flag must be false again before this call, or it would also return no bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

}
