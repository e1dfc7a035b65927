package unnamed;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calverex.smart.video.weiget.draweeview.ZoomableController;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

/**
 * A zoomable picture's taps: a double tap zooms in two times on the tapped point, or back out when
 * the picture is zoomed.
 */
public class TapListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;

    public TapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ZoomableController controller = view.getZoomableController();
        if (controller == null) {
            return false;
        }
        PointF point = new PointF(e.getX(), e.getY());
        controller.zoomToPoint(controller.isIdentity() ? 2f : 1f, point, point);
        return true;
    }
}
