package com.tuya.smart.panel.reactnative.view.pointMap;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayDeque;

/**
 * The point maps' image view (TYRCTPointMap, the sweeper's TYRCTPointView): shows its drawable
 * through an outer matrix that a pinch scales (from 1 up to the max scale) and a drag moves. The
 * points' bounds (setLimitPoint, setPointBounds) are kept from leaving the view.
 */
public class PinchImageView extends AppCompatImageView {

    /** Matrices to reuse for one change of the outer matrix. */
    public static final class MatrixPool {
        private final ArrayDeque<Matrix> free = new ArrayDeque<>();

        public synchronized Matrix acquire() {
            Matrix matrix = free.poll();
            if (matrix == null) {
                return new Matrix();
            }
            matrix.reset();
            return matrix;
        }

        public synchronized void release(Matrix matrix) {
            if (matrix != null && free.size() < 16) {
                free.push(matrix);
            }
        }
    }

    public static final MatrixPool matrixPool = new MatrixPool();

    /** The user's scale and move on top of the drawable. */
    public final Matrix mOuterMatrix = new Matrix();
    private final RectF pointBounds = new RectF();
    private boolean hasBounds;
    private float maxScale = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float target = Math.max(1f, Math.min(maxScale, current * detector.getScaleFactor()));
                mOuterMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                dispatchOuterMatrixChanged();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOuterMatrix.postTranslate(-distanceX, -distanceY);
                dispatchOuterMatrixChanged();
                return true;
            }
        });
    }

    public void setMaxScale(float scale) {
        maxScale = Math.max(1f, scale);
    }

    /** The bounds of the drawn points, in drawable pixels, that stay in the view. */
    public void setLimitPoint(float minX, float maxX, float minY, float maxY) {
        pointBounds.set(minX, minY, maxX, maxY);
        hasBounds = true;
    }

    public void setPointBounds(float minX, float maxX, float minY, float maxY) {
        setLimitPoint(minX, maxX, minY, maxY);
    }

    /** Scales the drawable to the scale (1 to the max scale) about the drawable point (x, y). */
    public void zoomTo(float scale, float x, float y) {
        float ratio = Math.max(1f, Math.min(maxScale, scale));
        mOuterMatrix.setScale(ratio, ratio, x, y);
        dispatchOuterMatrixChanged();
    }

    public void scaleByPoint(float scale, float x, float y) {
        zoomTo(scale, x, y);
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        mOuterMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the points' bounds back into the view when the change took them out, and shows it. */
    public void dispatchOuterMatrixChanged() {
        if (hasBounds && getWidth() > 0 && getHeight() > 0) {
            RectF shown = new RectF(pointBounds);
            mOuterMatrix.mapRect(shown);
            float dx = shown.right < 0 ? -shown.right : shown.left > getWidth() ? getWidth() - shown.left : 0;
            float dy = shown.bottom < 0 ? -shown.bottom : shown.top > getHeight() ? getHeight() - shown.top : 0;
            mOuterMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mOuterMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
