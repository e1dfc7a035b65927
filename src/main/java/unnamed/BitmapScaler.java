package unnamed;

import android.graphics.Bitmap;

/** Scales the sweeper map's marker icons. */
public final class BitmapScaler {

    private BitmapScaler() {
    }

    /** The bitmap at the given size in pixels (filtered); null stays null. */
    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
    }
}
