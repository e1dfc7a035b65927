package com.calverex.smart.video.weiget.draweeview;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Turns touches into a zoom and pan of an image inside a view: the transform maps the image as
 * fitted in the view to where it is shown now.
 */
public interface ZoomableController {

    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    void setListener(Listener listener);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setViewBounds(RectF viewBounds);

    void setImageBounds(RectF imageBounds);

    float getScaleFactor();

    boolean isIdentity();

    Matrix getTransform();

    /** Zooms so that the image point (in fitted-view coordinates) lies under the view point. */
    void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint);

    PointF mapViewToImage(PointF viewPoint);

    boolean onTouchEvent(MotionEvent event);
}
