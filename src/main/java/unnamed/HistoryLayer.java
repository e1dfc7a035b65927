/*
 * Draws the cleaning history on the vision map as a stroked path. The stored path stays in map
 * pixels, and each draw copies it, maps the copy through the given matrix and strokes it with the
 * layer's paint. The map-init listener is told on the first draw that has a path, and never again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;

/**
 * The vision map's cleaning history: the path built from the history points (in pixels of the
 * map), drawn in the history's colour; its listener hears once, when the first history is drawn.
 */
public class HistoryLayer extends VisionLayer {
    private final VisionGlobalLayer.MapInitListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path historyPath;
    /**
     * This flag keeps onMapInit to a single call. release does not reset it, so a later path never
     * fires the listener again.
     */
    private boolean initDone;

    public HistoryLayer(VisionGlobalLayer.MapInitListener listener) {
        this.listener = listener;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#3DFFFFFF"));
        paint.setStrokeWidth(2f);
    }

    public void setHistoryColor(String color) {
        paint.setColor(parseColor(color, paint.getColor()));
    }

    public void setHistoryWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setHistoryPath(Path path) {
        this.historyPath = path;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (historyPath == null) {
            return;
        }
        // The path is copied before it is transformed. Transforming the stored path would add this
        // frame's matrix on top of the last one on every redraw.
        Path shown = new Path(historyPath);
        shown.transform(matrix);
        canvas.drawPath(shown, paint);
        if (!initDone) {
            initDone = true;
            if (listener != null) {
                listener.onMapInit();
            }
        }
    }

    @Override
    public void release() {
        // With no path, draw returns at once until a new path is set.
        historyPath = null;
    }
}
