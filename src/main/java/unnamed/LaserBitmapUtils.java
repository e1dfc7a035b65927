package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.facebook.react.bridge.Callback;

import java.io.ByteArrayOutputStream;

/**
 * Draws a laser sweeper's map layer (the hex text of its decoded map bytes, one byte a cell) as a
 * PNG image in Base64: the cells of the layer gid (or every set cell when gid is empty) in the
 * given colour, the others transparent.
 */
public final class LaserBitmapUtils {

    private LaserBitmapUtils() {
    }

    public static void bitmapToImageBase64(String devId, int width, int height, String baseStr, int xOffset, String gid,
                                           int colorInt, String colorType, Callback successCallback, Callback errorCallback) {
        long start = System.nanoTime();
        if (width <= 0 || height <= 0 || baseStr == null || xOffset < 0
                || baseStr.length() < 2L * (xOffset + (long) width * height)) {
            errorCallback.invoke("");
            SweeperTrackUtils.track("ty_sweeper_laser_bitmap", SweeperTrackUtils.buildResult(devId, "ty_sweeper_laser_bitmap_to_base64", 0));
            return;
        }
        int layer = -1;
        if (gid != null && !gid.isEmpty()) {
            try {
                layer = Integer.parseInt(gid);
            } catch (NumberFormatException e) {
                errorCallback.invoke("");
                return;
            }
        }
        int color = "rgba".equalsIgnoreCase(colorType) ? colorInt : (0xFF000000 | colorInt);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int at = 2 * (xOffset + i);
            int cell = Integer.parseInt(baseStr.substring(at, at + 2), 16);
            boolean drawn = layer < 0 ? cell != 0 : cell == layer;
            pixels[i] = drawn ? color : Color.TRANSPARENT;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        successCallback.invoke(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        SweeperTrackUtils.track("ty_sweeper_laser_bitmap", SweeperTrackUtils.buildDurationResult(devId,
                "ty_sweeper_laser_bitmap_to_base64", (System.nanoTime() - start) / 1000000, 1));
    }
}
