/*
 * Draws one bitmap centred on a map point. draw converts the point to view coordinates with toView
 * and the matrix, then drawIconAt shifts it back by half the bitmap's width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/** A vision map layer that shows one icon, centred on a point of the map (in cells). */
public class IconLayer extends VisionLayer {
    protected Bitmap icon;
    protected PointF position;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (position == null) {
            return;
        }
        // drawIconAt also skips a null centre, so a null result from toView draws nothing.
        drawIconAt(canvas, toView(position.x, position.y, matrix));
    }

    protected void drawIconAt(Canvas canvas, PointF center) {
        if (icon == null || icon.isRecycled() || center == null) {
            return;
        }
        // Example: a 40x20 icon centred at (100, 50) gets its top-left corner at (80, 40).
        canvas.drawBitmap(icon, center.x - icon.getWidth() / 2f, center.y - icon.getHeight() / 2f, null);
    }

    @Override
    public void release() {
        // Only drops the reference and does not recycle the bitmap. Nothing is drawn until setIcon
        // is called again.
        icon = null;
    }
}
