/*
 * Runs one GPU filter over a bitmap and saves results to disk. Each filter method builds a new
 * GPUImage per call, so calls share no state. It passes the source bitmap through r, sets the
 * filter's value, attaches the filter through q and returns the bitmap that j yields.
 * saveEnhancedImage can rescale a bitmap to a width picked by an EnhanceOutputResolution code,
 * then writes it as a JPEG at quality 95 into a time-named file and returns the absolute path, or
 * null.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.smart.ai.image.gpu.GPUImage;
import com.calverex.smart.ai.image.gpu.filter.GPUImageHighlightShadowFilter;
import com.calverex.smart.ai.image.gpu.filter.GPUImageSharpenFilter;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceOutputResolution;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageEnhancerWithGPUImage {

    @WorkerThread
    public static Bitmap applySharpen(Context context, Bitmap sourceBitmap, float value) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.r(sourceBitmap);

        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        sharpenFilter.w(value);
        gpuImage.q(sharpenFilter);

        return gpuImage.j();
    }

    @WorkerThread
    public static Bitmap applyHighlightShadow(Context context, Bitmap sourceBitmap, float value) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.r(sourceBitmap);

        GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
        highlightShadowFilter.x(value);
        gpuImage.q(highlightShadowFilter);

        return gpuImage.j();
    }

    public static String saveEnhancedImage(Context context, String outputPath, int outputType, @Nullable Bitmap bitmap) {
        // A null bitmap returns null without touching the disk.
        if (bitmap == null) {
            return null;
        }
        int originalWidth = bitmap.getWidth();
        Bitmap scaledBitmap = null;
        // One factor, the target width over the source width, scales both axes, which keeps the
        // aspect ratio. For example, 1920x1080 at the 720P code becomes 720x405, and a narrower
        // source is enlarged.
        if (outputType == EnhanceOutputResolution.EnhanceOutputResolution640P) {
            float scaleX = (float) 640 / originalWidth;
            scaledBitmap = scaleBitmap(bitmap, scaleX);
        } else if (outputType == EnhanceOutputResolution.EnhanceOutputResolution720P) {
            float scaleX = (float) 720 / originalWidth;
            scaledBitmap = scaleBitmap(bitmap, scaleX);
        } else if (outputType == EnhanceOutputResolution.EnhanceOutputResolution1080P) {
            float scaleX = (float) 1080 / originalWidth;
            scaledBitmap = scaleBitmap(bitmap, scaleX);
        } else {
            scaledBitmap = bitmap;
        }
        File enhanceImageFolder = new File(outputPath);
        // outputPath is treated as a folder and is created together with any missing parents.
        if (!enhanceImageFolder.exists()) {
            enhanceImageFolder.mkdirs();
        }

        // The file name is the current time in milliseconds followed by a fixed suffix.
        String fileName = System.currentTimeMillis() + "_image_denoise.jpg";
        File outputFile = new File(enhanceImageFolder, fileName);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(outputFile);
            // If compress fails, the method returns null; the finally block still closes the
            // stream and frees the scaled copy.
            if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                return null;
            }
            return outputFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only a separate scaled copy is recycled, never the caller's bitmap. This check also
            // covers createBitmap handing back the source itself when the factor is exactly 1.
            if (scaledBitmap != null && scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
        }
        return null;
    }

    /**
     * Uses filtered sampling with the same factor on both axes, so the output is smoothed and
     * keeps its proportions.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scaleX) {
        // 创建缩放矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleX);

        // 创建新的缩放后的 Bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return scaledBitmap;
    }


}
