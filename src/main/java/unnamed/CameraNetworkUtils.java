package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calverex.stencil.app.GlobalConfig;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The older camera SDK's helpers: whether the app is a debug build, the phone's network type that
 * the SDK is told (0 none, 1 Wi-Fi, 2 mobile, 3 other), and the snapshot's rotation (a quarter turn
 * per step) and scaling (the picture's sides divided by the step), each written back over the file
 * and answering 0, or -1 when the file can't be read or written.
 */
public final class CameraNetworkUtils {

    private CameraNetworkUtils() {
    }

    public static boolean isDebugMode() {
        return GlobalConfig.DEBUG;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    public static int rotateImage(String path, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return -1;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90f * rotation);
        return write(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), path);
    }

    public static int scaleImage(String path, int scale) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || scale <= 0) {
            return -1;
        }
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        return write(Bitmap.createScaledBitmap(bitmap, width, height, true), path);
    }

    private static int write(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }
}
