/*
 * Decodes, downsamples, rotates, crops, resizes and writes image files on Android. compressImage
 * reads the bounds first, picks a power-of-two sample size, then scales and rotates by EXIF. It
 * either writes once at full quality or lowers JPEG quality in steps until a byte budget is met.
 * cropImage applies EXIF rotation, clamps and crops a rectangle, optionally rotates, and
 * letterboxes through resizeBitmap. Both end in saveBitmap, where format 1 means PNG and any other
 * value means JPEG. Intermediate bitmaps are recycled as each one is replaced, to free memory
 * early.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static void compressImage(String srcPath,String dstPath, CompressImageBean compressImageBean){

        // first decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int decodeHeight = options.outHeight;
        int decodeWidth = options.outWidth;

        // These steps give the larger target side to height and then swap for a landscape or
        // square source, so the long sides match. For a 1600x1200 target and a 4000x3000 source,
        // reqWidth becomes 1600 and reqHeight 1200; for a 3000x4000 source they stay 1200 and
        // 1600.
        int reqHeight = compressImageBean.dstWidth;
        int reqWidth = compressImageBean.dstHeight;
        if(compressImageBean.dstWidth < compressImageBean.dstHeight){
            reqHeight = compressImageBean.dstHeight;
            reqWidth = compressImageBean.dstWidth;
        }
        if(decodeWidth >= decodeHeight){
            int tmp = reqHeight;
            reqHeight = reqWidth;
            reqWidth = tmp;
        }

        // calculate the best inSampleSize
        int inSampleSize = 1;
        // A source no larger than the target in both dimensions keeps a sample size of 1.
        if (decodeHeight > reqHeight || decodeWidth > reqWidth) {
            // Truncated ratios, e.g. 4000x3000 to 1600x1200 gives 2 and 2, so inSampleSize becomes
            // 2, the largest power of two not above the smaller ratio.
            final int halfHeight = (int) ((float) decodeHeight / reqHeight);
            final int halfWidth = (int) ((float) decodeWidth / reqWidth);
            int min = Math.min(halfHeight, halfWidth);
            while (inSampleSize * 2 <= min) {
                inSampleSize *= 2;
            }
        }

        // decode bitmap with inSampleSize set
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The decoded bitmap is about the source size divided by inSampleSize in each dimension.
        Bitmap sampledBitmap = BitmapFactory.decodeFile(srcPath, options);
        int rotationDegrees = readRotationDegrees(srcPath);
        Bitmap finalBitmap = null;
        if (sampledBitmap != null) {
            int sampledWidth = sampledBitmap.getWidth();
            int sampledHeight = sampledBitmap.getHeight();

            // calculate the ratio
            if(sampledWidth > reqWidth && sampledHeight > reqHeight){
                float ratio = Math.max((float) reqWidth / sampledWidth, (float) reqHeight / sampledHeight);

                int finalWidth = Math.round(sampledWidth * ratio);
                int finalHeight = Math.round(sampledHeight * ratio);

                L.i("ImageUtil","inSampleSize=" + inSampleSize + "ratio=" + ratio + ",finalWidth=" + finalWidth + ",finalHeight=" + finalHeight
                        + ",sampled width=" + sampledWidth + ",sampled height=" + sampledHeight + ",rotation=" + rotationDegrees + "," + srcPath + "," + dstPath);
                Matrix matrix = new Matrix();
                // Scale and EXIF rotation go into one matrix, so a single createBitmap applies
                // both.
                matrix.postScale((float) finalWidth / sampledWidth, (float) finalHeight / sampledHeight);
                matrix.postRotate(rotationDegrees);
                Bitmap temp = transformBitmap(sampledBitmap, matrix);
                if (temp != sampledBitmap) {
                    sampledBitmap.recycle();
                }
                sampledBitmap = temp;
                finalBitmap = sampledBitmap;
            } else {
                L.i("ImageUtil","inSampleSize=" + inSampleSize + ",just simple," + srcPath + ",rotation=" + rotationDegrees);
                // Without scaling, only the EXIF rotation is applied; an orientation of 0 keeps
                // the sampled bitmap as it is.
                if(rotationDegrees != 0){
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    Bitmap temp = transformBitmap(sampledBitmap, matrix);
                    finalBitmap = temp;
                } else {
                    finalBitmap = sampledBitmap;
                }
            }
        }

        // save finalBitmap to file

        if(finalBitmap == null){
            return;
        }

        // With no positive byte budget, the image is written once at quality 100 in the requested
        // format.
        if(compressImageBean.imageSize == null || compressImageBean.imageSize <= 0){

            saveBitmap(dstPath,finalBitmap,compressImageBean.format);
            finalBitmap.recycle();

        } else {
            try {
                int quality = 100;
                try {
                    // Quality runs 100, 90, 80, 70, 60 and is lowered before the check. The pass
                    // at 60 leaves it at 50, so the loop ends after at most five encodings even
                    // when the budget is never met.
                    do {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                        long streamSize = 0;
                        Bitmap outputBitmap = null;
                        // For PNG, the JPEG bytes are decoded and drawn onto an RGB_565 bitmap,
                        // which has no alpha. Its PNG size is what is compared against the budget.
                        if(compressImageBean.format != null && compressImageBean.format == 1){
                            Bitmap jpgBitmap = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());
                            if (jpgBitmap == null) {
                                throw new IOException("Failed to decode JPEG byte array to Bitmap.");
                            }
                            // 将JPEG Bitmap转换为PNG格式
                            ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
                            Bitmap bitmapRGB565 = Bitmap.createBitmap(jpgBitmap.getWidth(), jpgBitmap.getHeight(), Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmapRGB565);
                            canvas.drawBitmap(jpgBitmap, 0, 0, new Paint());

                            bitmapRGB565.compress(Bitmap.CompressFormat.PNG, 100, pngOutputStream);

                            streamSize = pngOutputStream.size();
                            outputBitmap = bitmapRGB565;
                            jpgBitmap.recycle();
                            pngOutputStream.close();
                        } else {
                            streamSize = outputStream.size();
                            // On the JPEG path the file gets the raw JPEG bytes below; this
                            // decoded bitmap is used only to be recycled when saving.
                            outputBitmap = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());
                        }

                        outputStream.close();
                        quality -= 10; // 减小质量参数

                        L.i("ImageUtil","imageSize: " + compressImageBean.imageSize + " streamSize: " + streamSize + ", quality: " + quality + ", format: " + compressImageBean.format);

                        // 如果压缩后的大小不大于imageSize，或者质量参数不大于50，则保存并停止压缩
                        if (streamSize <= compressImageBean.imageSize || quality <= 50) {
                            if(compressImageBean.format != null && compressImageBean.format == 1){
                                saveBitmap(dstPath,outputBitmap,compressImageBean.format);
                            } else {
                                try (FileOutputStream jpgOps = new FileOutputStream(dstPath)) {
                                    // ByteArrayOutputStream keeps its bytes after close, so
                                    // writing them here still works.
                                    jpgOps.write(outputStream.toByteArray());
                                }
                            }
                            outputBitmap.recycle();
                            break;
                        }
                    } while (true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } finally {
                // The scaled source is recycled whether the loop saved a file or an IOException
                // ended it.
                finalBitmap.recycle();
            }
        }
    }

    /**
     * Returns a new bitmap produced with the matrix and recycles the input when a new object was
     * created. On OutOfMemoryError the input is returned unchanged and not recycled.
     */
    private static Bitmap transformBitmap(Bitmap bitmap,Matrix matrix){
        if(bitmap != null){
            try {
                Bitmap transformed = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != transformed) {
                    bitmap.recycle();
                    bitmap = transformed;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns true once the crop has been made, even if saving fails, because saveBitmap handles
     * its own IOException. It returns false when the source can't be decoded, the clamped
     * rectangle is empty, or an exception is thrown.
     */
    public static boolean cropImage(String srcPath,String dstPath,Rect cropRect, int format, @Nullable Integer rotation, @Nullable Integer width, @Nullable Integer height){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath);
            if(bitmap == null){
                return false;
            }

            // EXIF rotation is applied before cropping, so cropRect is read in upright image
            // coordinates.
            int degrees = getRotationDegrees(srcPath);

            if (degrees != 0) {
                Bitmap rotatedBitmap = rotateBitmap(degrees, bitmap);
                if(rotatedBitmap != bitmap){
                    bitmap.recycle();
                }
                bitmap = rotatedBitmap;
            }

            // Clamping changes the caller's Rect in place. For example, (-10, 0, 5000, 300) on a
            // 4000-pixel-wide image becomes (0, 0, 4000, 300).
            if(cropRect.left < 0)cropRect.left = 0;
            if(cropRect.top < 0)cropRect.top = 0;
            if(cropRect.right > bitmap.getWidth())cropRect.right = bitmap.getWidth();
            if(cropRect.bottom > bitmap.getHeight())cropRect.bottom = bitmap.getHeight();

            if (cropRect.width() <= 0 || cropRect.height() <= 0) {
                L.e("ImageUtil","Invalid cropRect size: " + cropRect);
                return false;
            }

            Bitmap croppedBitmap = null;
            // The extra rotation acts on the cropped region only, after EXIF correction.
            if(rotation != null && rotation != 0){
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                croppedBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), matrix, true);
            } else {
                croppedBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            }

            Bitmap finalBitmap = croppedBitmap;

            // Resizing happens only when both width and height are given and positive; otherwise
            // the crop is saved at its own size.
            if(width != null && width > 0 && height != null && height > 0){
                finalBitmap = resizeBitmap(finalBitmap,width,height);
                if(finalBitmap != croppedBitmap){
                    croppedBitmap.recycle();
                }
            }

            if(finalBitmap != null){
                saveBitmap(dstPath,finalBitmap,format);

                finalBitmap.recycle();
            }

            return true;
        } catch (Exception e){
            e.printStackTrace();
            L.e("ImageUtil","cropImage error",e);
        } finally {
            // The isRecycled check avoids a second recycle when createBitmap returned the source
            // itself and it was already recycled as finalBitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return false;
    }

    /**
     * EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value, including
     * mirrored orientations, or an unreadable file gives 0.
     */
    private static int readRotationDegrees(String filePath){
        int degrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int attributeInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attributeInt) {
                case ExifInterface.ORIENTATION_ROTATE_90 -> degrees = 90;
                case ExifInterface.ORIENTATION_ROTATE_180 -> degrees = 180;
                case ExifInterface.ORIENTATION_ROTATE_270 -> degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }

    // 获取图片的旋转角度
    public static int getRotationDegrees(String filePath) {
        int degrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }

    /**
     * Fits the bitmap inside the target with one uniform scale and centres it on black. For
     * example, 400x300 into 200x200 scales by 0.5 to 200x150 and draws it at (0, 25). The input is
     * never recycled here and is returned as it is when sizes already match or memory runs out.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight){
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width == targetWidth && height == targetHeight) {
            return bitmap;
        }

        float scaleW = targetWidth * 1.0f / width;
        float scaleH = targetHeight * 1.0f / height;
        float scale = Math.min(scaleW, scaleH);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap scaledBitmap = null;
        try{
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            L.e("ImageUtil","resizeBitmap OutOfMemoryError during scaling",e);
            return bitmap;
        }
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, scaledBitmap.getConfig());

            // letterbox the scaled image centered on a black background
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawColor(Color.BLACK);

            float initX = (targetWidth - scaledBitmap.getWidth()) / 2.0f;
            float initY = (targetHeight - scaledBitmap.getHeight()) / 2.0f;
            canvas.drawBitmap(scaledBitmap, initX, initY, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            L.e("ImageUtil","resizeBitmap OutOfMemoryError during final bitmap creation",e);
            if (scaledBitmap != null && scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
            return bitmap;
        } finally {
            // createBitmap may return the input itself, so only a separate scaled copy is recycled
            // here, once the result has been drawn.
            if (scaledBitmap != null && scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
        }

        return resultBitmap;
    }

    /**
     * The input is not recycled here; cropImage recycles it when a new bitmap comes back.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap input) {
        Matrix matrixRotation = new Matrix();
        matrixRotation.postRotate(degrees);
        //rotate the Bitmap
        Bitmap rotatedBitmap = Bitmap.createBitmap(input, 0, 0,
                input.getWidth(), input.getHeight(), matrixRotation, true);
        return rotatedBitmap;
    }

    /**
     * Any existing file is deleted first. IOException is only printed, so callers can't tell that
     * saving failed. Quality 100 sets the JPEG level; PNG is lossless and ignores it.
     */
    private static void saveBitmap(String dstPath, Bitmap saveBitmap, @Nullable Integer format){
        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            dstFile.delete();
        }

        try (FileOutputStream ops = new FileOutputStream(dstFile)) {
            if(format != null && format == 1){
                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, ops);
            } else {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ops);
            }
            long length = dstFile.length();
            new StringBuilder().append("saveFile size:").append(length);
            ops.flush();
            ops.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
