package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails for the share messages: the picture scaled to at most 150 px a side and encoded as a
 * JPEG of at most 32 KB (the size the share clients take for a thumbnail). A missing picture gives
 * no thumbnail.
 */
public final class ThumbUtils {
    private static final int THUMB_SIZE = 150;
    private static final int MAX_BYTES = 32 * 1024;

    private ThumbUtils() {
    }

    public static byte[] toThumbData(Bitmap bitmap) {
        return compressThumb(bitmap, false);
    }

    /** The picture's thumbnail; with recycle set, the picture is recycled afterwards. */
    public static byte[] compressThumb(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        byte[] data;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > MAX_BYTES && quality > 10);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return data;
    }
}
