package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

/**
 * The robot's place on the vision map (the last point of its path): its icon, and the listener
 * told where on the view it stands each time it is drawn somewhere new.
 */
public class CurrentPointLayer extends IconLayer {
    private CurrentPointListener listener;
    private PointF lastInView;

    public void setCurrentPointListener(CurrentPointListener listener) {
        this.listener = listener;
    }

    public void setCurrentPoint(PointInfo point) {
        setPosition(point == null ? null : new PointF(point.getX(), point.getY()));
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        PointF inView = position == null ? null : toView(position.x, position.y, matrix);
        drawIconAt(canvas, inView);
        if (listener != null && inView != null && !inView.equals(lastInView)) {
            lastInView = inView;
            listener.currentPointChange(inView);
        }
    }
}
