package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A handle of a sticker on the sweeper map (delete, resize, rename, rotate): its icon, drawn
 * centred on a corner, and the square around it that a touch takes as the handle.
 */
public class StickerIcon {
    private final Context context;
    private Bitmap bitmap;
    private final RectF bounds = new RectF();

    public StickerIcon(Context context) {
        this.context = context;
    }

    public void setDrawableRes(int resId) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Draws the icon centred on (x, y), and keeps that place for the touch test. */
    public void draw(Canvas canvas, float x, float y) {
        float half = size() / 2f;
        bounds.set(x - half, y - half, x + half, y + half);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
        }
    }

    /** Whether the touch is on the icon where it was last drawn. */
    public boolean isTouched(MotionEvent event) {
        return bounds.contains(event.getX(), event.getY());
    }

    private float size() {
        float min = DensityUtil2.dpToPx(context, 24f);
        return bitmap == null ? min : Math.max(min, Math.max(bitmap.getWidth(), bitmap.getHeight()));
    }
}
