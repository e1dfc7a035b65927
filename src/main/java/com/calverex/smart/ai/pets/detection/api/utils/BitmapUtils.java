/*
 * Loads an image from a content-resolver URI into a Bitmap whose longer side ends up about
 * BITMAP_SIZE_LIMIT pixels and which is turned upright by its EXIF orientation.
 * decodeSampledBitmap drives the flow: a bounds-only pass reads the size, calculateSampleSize
 * picks a power-of-two subsampling for the real decode, scaleBitmapToLimit resizes the result, and
 * correctOrientation rotates it. The scale and rotate steps recycle their input whenever they
 * return a new bitmap, so only the last returned bitmap is usable. Every failure is logged and
 * gives null rather than an exception.
 */
package com.calverex.smart.ai.pets.detection.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.calverex.smart.android.common.utils.L;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ExifApiHelper;
import unnamed.ExifInterfaces;

public class BitmapUtils {

    private static final int BITMAP_SIZE_LIMIT = 1000;

    /**
     * Doubles the sample size while both halved sides divided by it stay at or above the limit.
     * For example, 4000x3000 has halves 2000 and 1500, so the size becomes 2 and then stops
     * because 1500/2 = 750 < 1000; the decode then yields about 2000x1500. If neither side exceeds
     * 1000, the size stays 1.
     */
    private static int calculateSampleSize(int height, int width) {
        int sampleSize = 1;
        if (height > BITMAP_SIZE_LIMIT || width > BITMAP_SIZE_LIMIT) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / sampleSize) >= BITMAP_SIZE_LIMIT && (halfWidth / sampleSize) >= BITMAP_SIZE_LIMIT) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri imageUri) {
        try {
            // Set decoding options
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels. It
            // consumes the stream, so a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
                if (inputStream == null) {
                    L.e("BitmapUtils", "Unable to open input stream corresponding to URI: " + imageUri);
                    return null;
                }
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                L.e("BitmapUtils", "Error decoding boundary from stream: " + e.getMessage());
                return null;
            }
            final int originalWidth = options.outWidth;
            final int originalHeight = options.outHeight;
            // A size of zero or less means the bounds pass could not read the data as an image.
            if ((originalWidth <= 0) || (originalHeight <= 0)) {
                L.e("BitmapUtils", "URI The corresponding image size is invalid: " + imageUri);
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateSampleSize(originalHeight, originalWidth);
            L.i("BitmapUtils", "Calculated inSampleSize: " + options.inSampleSize + ", Original size: " + originalWidth + "x" + originalHeight);
            options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inScaled = true;
            try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
                if (inputStream == null) {
                    L.e("BitmapUtils", "Unable to reopen the input stream corresponding to the URI: " + imageUri);
                    return null;
                }
                Bitmap sampledBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                if (sampledBitmap == null) {
                    L.e("BitmapUtils", "Unable to decode the Bitmap corresponding to the URI: " + imageUri);
                    return null;
                }
                // Scaling comes before rotation, so the limit applies to the stored width and
                // height; a 90 or 270 rotation only swaps them.
                sampledBitmap = scaleBitmapToLimit(sampledBitmap, originalWidth, originalHeight);
                return correctOrientation(context, sampledBitmap, imageUri);
            } catch (IOException e) {
                L.e("BitmapUtils", "Error decoding Bitmap from stream: " + e.getMessage());
                return null;
            }
        } catch (Exception e) {
            L.e("BitmapUtils", "getBitmapFromUri: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Opens a third stream for EXIF. Below API 24 (N) the stream is never read and null is
     * returned, so no rotation is applied on those versions.
     */
    private static ExifInterface getExifInterface(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ExifApiHelper.prepare();
                ExifInterface exifInterface = ExifInterfaces.createExifInterface(inputStream);
                return exifInterface;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("BitmapUtils", "getExifInterface:" + e.getMessage());
        }
        return null;
    }

    /** Rotate Bitmap */
    private static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself when no transform is needed; recycling it in
        // that case would destroy the result.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /** Correct Bitmap orientation */
    private static Bitmap correctOrientation(Context context, Bitmap bitmap, Uri uri) throws IOException {
        ExifInterface exif = null;
        // From API 29 (Q), and for content URIs on any version, EXIF is read through the content
        // resolver. Only pre-Q URIs without the content scheme read the file at uri.getPath()
        // directly, and that path can throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exif = getExifInterface(context, uri);
        } else if ("content".equals(uri.getScheme())) {
            exif = getExifInterface(context, uri);
        } else {
            exif = new ExifInterface(uri.getPath());
        }

        if (exif == null) {
            return bitmap;
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations are handled; mirrored or transposed orientation values
        // fall to default and are returned unrotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);
            default:
                return bitmap;
        }
    }

    /**
     * Rescales so the longer side becomes BITMAP_SIZE_LIMIT, both downward and upward: 2000x1500
     * scales by 0.5 to 1000x750, and 500x400 scales by 2.0 to 1000x800. The bitmap is left
     * untouched only when one side is exactly 1000 and neither side exceeds it, as with 1000x800.
     */
    private static Bitmap scaleBitmapToLimit(Bitmap bitmap, final int originalWidth, final int originalHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale;

        if (width >= BITMAP_SIZE_LIMIT || height >= BITMAP_SIZE_LIMIT) {
            if (width <= BITMAP_SIZE_LIMIT && height <= BITMAP_SIZE_LIMIT) {
                return bitmap;
            }
            scale = BITMAP_SIZE_LIMIT / (float) (width < height ? height : width);
        } else {
            scale = BITMAP_SIZE_LIMIT / (float) (width < height ? height : width);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        L.i("BitmapUtils", "In the zoomed image, from " + width + "x" + height + " ,Scaling: " + scale);

        Bitmap scaledBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, true);
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        L.i("BitmapUtils", "Zoom image to " + scaledBitmap.getWidth() + "x" + scaledBitmap.getHeight());
        return scaledBitmap;
    }
}
