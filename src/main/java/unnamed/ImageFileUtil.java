package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/** Image files of the RN image picker module (written from its calls). */
public final class ImageFileUtil {

    private ImageFileUtil() {
    }

    /** Writes the bitmap as a JPEG to the path. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return StoragePermissionChecker.hasStoragePermission(context);
    }
}
