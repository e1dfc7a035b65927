/*
 * Turns an image file into JPEG bytes whose longest side is at most a given size, and returns them
 * with the final width and height. It works in three steps. A bounds-only decode reads the
 * dimensions and picks a power-of-two sample size. A sampled decode loads the pixels, and an exact
 * rescale caps the longest side. The bitmaps are recycled before returning, so only the encoded
 * bytes are kept.
 */
package com.calverex.sdk.aistream.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calverex.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {
    private static final String TAG = "ai_stream_ImageUtils";
    /**
     * Longest-side limit in pixels used by the one-argument overload.
     */
    private static final int DEFAULT_MAX_SIZE = 896;
    /**
     * Passed to Bitmap.compress, which takes quality on a 0–100 scale.
     */
    private static final int DEFAULT_JPEG_QUALITY = 80;

    public static ImageProcessingResult compressImageToJpeg(String filePath) {
        return compressImageToJpeg(filePath, DEFAULT_MAX_SIZE, DEFAULT_JPEG_QUALITY);
    }

    /**
     * Returns null on a null or empty path, an unreadable file, an undecodable image, an I/O error
     * or an OutOfMemoryError.
     */
    public static ImageProcessingResult compressImageToJpeg(String filePath, int maxSize, int quality) {
        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;
        ByteArrayOutputStream baos = null;
        File imageFile;

        if (filePath == null || filePath.isEmpty()) {
            L.e(TAG, "File path is null or empty.");
            return null;
        }

        imageFile = new File(filePath);
        if (!imageFile.exists() || !imageFile.canRead()) {
            L.e(TAG, "File does not exist or cannot be read: " + filePath);
            return null;
        }

        try {
            // First, decode image dimensions to calculate inSampleSize
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Fills outWidth and outHeight without allocating pixels, so large files are measured
            // cheaply; they stay non-positive if the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            if (imageWidth <= 0 || imageHeight <= 0) {
                L.e(TAG, "Failed to decode image bounds. File might not be a valid image: " + filePath);
                return null;
            }

            int inSampleSize = 1;
            // The loop doubles while both halved sides stay at or above maxSize. For 4000x3000
            // with maxSize 896: halves 2000x1500 pass at 1, then 1000x750 fails, so inSampleSize
            // is 2.
            if (imageHeight > maxSize || imageWidth > maxSize) {
                int halfHeight = imageHeight / 2;
                int halfWidth = imageWidth / 2;
                while ((halfHeight / inSampleSize) >= maxSize && (halfWidth / inSampleSize) >= maxSize) {
                    inSampleSize *= 2;
                }
            }

            // Reuse the same options to decode the actual pixels
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;

            // Use try-with-resources for FileInputStream to ensure it's closed
            try (FileInputStream fis = new FileInputStream(imageFile)) {
                // Pixels are decoded at roughly 1/inSampleSize of each side, here about 2000x1500.
                originalBitmap = BitmapFactory.decodeStream(fis, null, options);
            }

            if (originalBitmap == null) {
                L.e(TAG, "Failed to decode bitmap with inSampleSize. File: " + filePath);
                return null;
            }

            // Scale the bitmap again if it's still larger than maxSize
            // (inSampleSize is an approximation, final scaling ensures it's not larger than maxSize)
            int currentWidth = originalBitmap.getWidth();
            int currentHeight = originalBitmap.getHeight();
            // Continuing the example, 2000x1500 is landscape with ratio 1.333, so it becomes
            // 896x672.
            if (currentWidth > maxSize || currentHeight > maxSize) {
                float aspectRatio = (float) currentWidth / currentHeight;
                int newWidth;
                int newHeight;

                if (currentWidth > currentHeight) { // Landscape
                    newWidth = maxSize;
                    // Math.max keeps an extreme aspect ratio from giving a zero side, which
                    // createScaledBitmap rejects.
                    newHeight = Math.max(1, (int) (maxSize / aspectRatio));
                } else if (currentHeight > currentWidth) { // Portrait
                    newHeight = maxSize;
                    newWidth = Math.max(1, (int) (maxSize * aspectRatio));
                } else { // Square
                    newWidth = maxSize;
                    newHeight = maxSize;
                }

                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
                // createScaledBitmap may hand back the same instance, so the original is recycled
                // only when a distinct copy exists.
                if (originalBitmap != scaledBitmap) {
                    originalBitmap.recycle(); // Recycle original if scaledBitmap is a new instance
                }
            } else {
                // No scaling was needed after inSampleSize; the decoded bitmap is the final one
                scaledBitmap = originalBitmap;
            }

            baos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] imageBytes = baos.toByteArray();

            // toByteArray has already copied the bytes, so recycling the bitmap in the finally
            // block leaves the result intact.
            return new ImageProcessingResult(imageBytes, scaledBitmap.getWidth(), scaledBitmap.getHeight(), "jpeg");

        } catch (FileNotFoundException e) {
            L.e(TAG, "File not found during processing: " + filePath, e);
            return null;
        } catch (IOException e) {
            L.e(TAG, "IOException during processing: " + filePath, e);
            return null;
        } catch (OutOfMemoryError e) {
            L.e(TAG, "OutOfMemoryError during image processing: " + filePath, e);
            // Attempt to clean up resources, though OOM is severe.
            if (originalBitmap != null && !originalBitmap.isRecycled()) originalBitmap.recycle();
            // The scaled bitmap is recycled here only when it is a distinct object, so the same
            // bitmap is not recycled twice.
            if (scaledBitmap != null && originalBitmap != scaledBitmap && !scaledBitmap.isRecycled()) scaledBitmap.recycle();
            System.gc(); // Request GC, not guaranteed
            return null;
        } finally {
            // Recycle the final bitmap; the original was already recycled if a scaled copy was made
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    L.e(TAG, "Error closing ByteArrayOutputStream", e);
                }
            }
        }
    }
}
