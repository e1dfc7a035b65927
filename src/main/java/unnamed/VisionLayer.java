package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

/**
 * One layer of the vision map (VisionMapView draws its layers in order). The map's points are in
 * cells; a cell's size is the diameter that the view hands each layer, and the view's matrix takes
 * the cell's pixel position to the screen.
 */
public abstract class VisionLayer {
    protected float diameter;

    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    /** Draws the layer with the map's matrix. */
    public abstract void draw(Canvas canvas, Matrix matrix);

    /** Lets go of the layer's bitmaps. */
    public void release() {
    }

    /** The point of the cell (x, y) on the screen, or null before the diameter is set. */
    protected PointF toView(float x, float y, Matrix matrix) {
        if (diameter <= 0) {
            return null;
        }
        float[] pts = {x * diameter, y * diameter};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    /** The colour that the text names, or the fallback when it is empty or not a colour. */
    protected static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
