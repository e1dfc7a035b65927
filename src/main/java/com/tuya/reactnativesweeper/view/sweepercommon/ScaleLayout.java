/*
 * Turns touch gestures into pan, zoom and tap events for registered MatrixView children and
 * ActionListener callbacks. Every touch event goes to a GestureDetector, whose drags shift each
 * MatrixView and whose taps notify listeners. Events with exactly two pointers also go to a
 * ScaleGestureDetector, which pushes a clamped zoom to each MatrixView. baseScale carries the zoom
 * reached at the end of one pinch into the next, and initScale is the baseline that a double tap
 * restores.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScaleLayout extends RelativeLayout {
    private static final String TAG = ScaleLayout.class.getSimpleName();
    private float minScale = 0.5f;
    private float maxScale = 4.0f;
    /**
     * Zoom in force when a pinch starts; each pinch multiplies it by the detector's factor.
     */
    private float baseScale = 1.0f;
    private CopyOnWriteArrayList<ActionListener> actionListeners;
    private float initScale = baseScale;
    private float currentScale;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private List<MatrixView> matrixViews;

    public interface ActionListener {

        void onSingleClick(float x, float y);

        void onDoubleClick();
    }

    private class PinchScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PointF focus = new PointF(detector.getFocusX(), detector.getFocusY());
            // Returning false below keeps the detector measuring from the gesture start, so the
            // factor adds up over the whole pinch: base 1 and factor 1.5 give 1.5, while factor 5
            // gives 5, which is clamped to 4.
            currentScale = baseScale * detector.getScaleFactor();
            if (currentScale < minScale) {
                currentScale = minScale;
            }
            if (currentScale > maxScale) {
                currentScale = maxScale;
            }
            for (MatrixView matrixView : matrixViews) {
                // Views get the zoom relative to initScale: with initScale 2 and currentScale 3
                // they receive 1.5.
                matrixView.postScale(currentScale / initScale, focus);
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The next pinch continues from the clamped zoom where this one stopped.
            baseScale = currentScale;
        }
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void addMatrixView(MatrixView matrixView) {
        if (matrixView != null) {
            matrixViews.add(matrixView);
        }
    }

    private void init(Context context) {
        matrixViews = new ArrayList<>();
        // Setting a click listener also makes the layout clickable, so super.onTouchEvent consumes
        // the down event and the rest of the gesture keeps arriving here.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
            }
        });
        actionListeners = new CopyOnWriteArrayList<>();
        scaleDetector = new ScaleGestureDetector(context, new PinchScaleListener());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){


            @Override
            public boolean onDoubleTap(MotionEvent event) {
                baseScale = initScale;
                for (ActionListener l : actionListeners) {
                    l.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                for (ActionListener l : actionListeners) {
                    l.onSingleClick(event.getX(), event.getY());
                }
                return super.onSingleTapConfirmed(event);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (MatrixView matrixView : matrixViews) {
                    // distanceX is the previous position minus the current one, so a finger moving
                    // 10 pixels right gives -10 and the views shift by +10.
                    matrixView.postTranslate(-distanceX, -distanceY);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Two-finger gestures are handled as pinch zoom
        switch (event.getPointerCount()) {
            case 2:
                switch (event.getAction()) {

                    default:
                        // Every action seen while exactly two pointers are down goes to the scale
                        // detector, and its result is returned without calling super.
                        return scaleDetector.onTouchEvent(event);
                }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Children are never allowed to block interception
        super.requestDisallowInterceptTouchEvent(false);
    }

    public void setActionListener(ActionListener actionListener) {
        // Adds rather than replaces; null and already registered listeners are ignored, and the
        // copy-on-write list lets callbacks register during dispatch.
        if (actionListener != null && !actionListeners.contains(actionListener)) {
            actionListeners.add(actionListener);
        }
    }

    public void setInitScale(float scale) {
        initScale = scale;
        // Also restarts pinch zoom from this value, as if it had just been reached.
        baseScale = initScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

}
