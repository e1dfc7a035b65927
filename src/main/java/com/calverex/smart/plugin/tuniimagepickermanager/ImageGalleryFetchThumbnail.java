/*
 * Produces a JPEG thumbnail file from an image or video source and reports the outcome through two
 * callbacks. createThumbnail checks the paths and reads mediaType, width and height from the map,
 * then does the work on ThreadEnv.background(). Videos go through
 * ThumbnailUtils.createVideoThumbnail; images go through decodeThumbnail, which subsamples, crops
 * to the requested size and applies the EXIF rotation found by getExifRotation through
 * rotateBitmap. In both cases saveBitmap writes the result to outputPath and the bitmap is then
 * recycled. Success passes outputPath and 0, while each reported failure passes "invalid path" and
 * -1.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ImageGalleryFetchThumbnail {

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Flipped or transposed
     * orientations, and an IOException while reading, all yield 0.
     */
    private int getExifRotation(String path) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    private Bitmap decodeThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int realHeight = options.outHeight;
        // Non-positive sizes return null after only the bounds pass, which also keeps the
        // divisions below from dividing by zero.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Takes the smaller ratio so that the decoded bitmap stays at least as large as the target
        // in both dimensions. For example, a 4000x3000 file at 100x100 gives min(40, 30) = 30.
        int sampleSize = Math.min(options.outWidth / width, realHeight / height);
        // A source smaller than the target, or an unreadable one whose bounds come back as -1
        // (-1/100 = 0), gives 0 or less and falls back to 1, which means no subsampling.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (null == bitmap) {
            return null;
        }
        // Scales and center-crops the decoded bitmap to exactly width by height.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // Recycles the decoded bitmap whenever a new one came back, so only the thumbnail stays
        // alive.
        if (thumbnail != bitmap) {
            bitmap.recycle();
        }
        // Rotation runs after cropping, so 90 or 270 degrees swaps the output size. For example,
        // width 200 and height 100 with EXIF 90 gives 100x200.
        thumbnail = rotateBitmap(thumbnail, getExifRotation(path));
        return thumbnail;
    }

    /**
     * 对Bitmap进行旋转
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Zero degrees or a null bitmap returns the input untouched. On success the input is
        // recycled and replaced; on OutOfMemoryError the unrotated input is returned.
        if (degrees != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            try {
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != bitmap2) {
                    bitmap.recycle();
                    bitmap = bitmap2;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes a JPEG at quality 100, overwriting any file at path. An IOException, such as one from
     * a missing parent directory, is only printed, so callers still go on to report success.
     */
    private static void saveBitmap(String path, Bitmap bitmap) {
        File f = new File(path);
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void createThumbnail(@NonNull final String sourcePath, @NonNull final String outputPath,
                                @NonNull final HashMap<String, Object> map,
                                @NonNull final Function2<? super String, ? super Integer, Unit> onSuccess,
                                @NonNull final Function2<? super String, ? super Integer, Unit> onError) {
        // Empty or null paths fail at once on the calling thread, before any background work
        // starts.
        if (TextUtils.isEmpty(outputPath) || TextUtils.isEmpty(sourcePath)) {
            onError.invoke("invalid path", -1);
            return;
        }

        // mediaType defaults to image. A value that is not an Integer, such as a Long, is ignored
        // and the default is kept.
        int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (map.containsKey("mediaType")) {
            Object type = map.get("mediaType");
            if (type instanceof Integer) {
                mediaType = (int) type;
            }
        }

        // Width and height default to 100 when absent or not Integer. A zero value reaches
        // decodeThumbnail, which then returns null.
        int width = 100;
        if (map.containsKey("width")) {
            Object w = map.get("width");
            if (w instanceof Integer) {
                width = (int) w;
            }
        }

        int height = 100;
        if (map.containsKey("height")) {
            Object h = map.get("height");
            if (h instanceof Integer) {
                height = (int) h;
            }
        }
        final int finalWidth = width;
        final int finalHeight = height;
        // A mediaType that is neither video nor image is reported through onError.
        if (MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO == mediaType) {
            // Create a video thumbnail
            ThreadEnv.background().execute(new Runnable() {
                @Override
                public void run() {
                    // The width and height from the map are not used for videos; MINI_KIND sets
                    // the size, and no EXIF rotation is applied.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(sourcePath,
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    if (bitmap != null) {
                        saveBitmap(outputPath, bitmap);
                        bitmap.recycle();
                        // From here on, onSuccess and onError run on the background thread, not on
                        // the caller's thread.
                        onSuccess.invoke(outputPath, 0);
                    } else {
                        // A null frame, for example from an unreadable source, is reported with
                        // the same message and code as a bad path.
                        onError.invoke("invalid path", -1);
                    }
                }
            });
        } else if (MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE == mediaType) {
            ThreadEnv.background().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = decodeThumbnail(sourcePath, finalWidth, finalHeight);
                    if (bitmap != null) {
                        saveBitmap(outputPath, bitmap);
                        bitmap.recycle();
                        onSuccess.invoke(outputPath, 0);
                    } else {
                        // A null decode covers zero or negative sizes, an undecodable file and a
                        // missing source, and all of them report the same error.
                        onError.invoke("invalid path", -1);
                    }
                }
            });
        } else {
            onError.invoke("invalid path", -1);
        }
    }
}
