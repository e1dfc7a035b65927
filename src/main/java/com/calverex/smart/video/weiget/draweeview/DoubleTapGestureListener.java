package com.calverex.smart.video.weiget.draweeview;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on a zoomable view zooms in about the tapped point (to the controller's maximum,
 * or twice), or back out to the fitted size when already zoomed.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView draweeView;

    public DoubleTapGestureListener(ZoomableDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        ZoomableController controller = draweeView.getZoomableController();
        if (controller == null) {
            return false;
        }
        PointF viewPoint = new PointF(e.getX(), e.getY());
        PointF imagePoint = controller.mapViewToImage(viewPoint);
        if (controller.getScaleFactor() > 1.01f) {
            controller.zoomToPoint(1f, imagePoint, viewPoint);
        } else {
            float max = controller instanceof AnimatedZoomableControllerSupport
                    ? ((AnimatedZoomableControllerSupport) controller).getMaxScaleFactor() : 2f;
            controller.zoomToPoint(max, imagePoint, viewPoint);
        }
        return true;
    }
}
