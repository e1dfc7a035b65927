/*
 * The view draws its image through the controller's transform. It keeps the controller's image and
 * view bounds current on each layout and each touch. A touch goes first to the tap detector, and
 * then to the controller only if the detector does not take it. The controller calls
 * onTransformChanged, which redraws the view. Swapping the controller moves the listener, so only
 * the current controller can trigger redraws.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image view (Fresco's) that can be zoomed and panned: its controller turns touches into a
 * transform that the image is drawn with, and taps go to the tap listener. While zoomed, the
 * parent (a pager) may not take the touches unless allowed.
 */
public class ZoomableDraweeView extends SimpleDraweeView implements ZoomableController.Listener {

    /**
     * These rectangles are reused and passed to the controller; the support controller copies them
     * with set.
     */
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    /**
     * Both constructors call init, which registers this view as the default controller's listener.
     */
    private ZoomableController zoomableController = AnimatedZoomableControllerSupport.newInstance();
    private GestureDetector.SimpleOnGestureListener tapListener;
    private GestureDetector tapDetector;
    /**
     * True by default, so a parent pager can still take a swipe while the image is zoomed until
     * this is set to false.
     */
    private boolean allowTouchInterceptionWhileZoomed = true;
    /**
     * Stored so that a detector built later by setTapListener gets the same setting.
     */
    private boolean longpressEnabled = true;

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        zoomableController.setListener(this);
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setZoomableController(ZoomableController controller) {
        if (zoomableController != null) {
            // Detached first so the old controller's later changes no longer redraw this view.
            zoomableController.setListener(null);
        }
        zoomableController = controller;
        if (controller != null) {
            controller.setListener(this);
            // The new controller gets bounds now rather than waiting for the next layout or touch.
            updateBounds();
        }
        invalidate();
    }

    public GestureDetector.SimpleOnGestureListener getTapListener() {
        return tapListener;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
        // A null listener removes the detector, so touches then go straight to the controller.
        tapDetector = listener == null ? null : new GestureDetector(getContext(), listener);
        if (tapDetector != null) {
            // Double-tap callbacks such as DoubleTapGestureListener fire only once the detector
            // has a double-tap listener.
            tapDetector.setOnDoubleTapListener(listener);
            tapDetector.setIsLongpressEnabled(longpressEnabled);
        }
    }

    /** Whether a long press on the picture reaches the tap listener. */
    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        if (tapDetector != null) {
            tapDetector.setIsLongpressEnabled(enabled);
        }
    }

    public boolean getAllowTouchInterceptionWhileZoomed() {
        return allowTouchInterceptionWhileZoomed;
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    private void updateBounds() {
        if (zoomableController == null) {
            return;
        }
        if (hasHierarchy()) {
            // These are the fitted image's bounds inside the view. Without a hierarchy the
            // previous value stays, and at first it is empty, which turns off the support
            // controller's edge limits.
            getHierarchy().getActualImageBounds(imageBounds);
        }
        // The view bounds are in the view's own coordinates, with the top-left corner at 0,0.
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout can change the size, so the bounds are refreshed after it.
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (zoomableController != null) {
            // The transform is applied before the superclass draws, so only the image's drawing is
            // moved; restoreToCount then undoes it.
            canvas.concat(zoomableController.getTransform());
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bounds are also refreshed on each touch, since the image's bounds can change after
        // it loads without any new layout.
        updateBounds();
        // An event the tap detector takes never reaches the controller.
        if (tapDetector != null && tapDetector.onTouchEvent(event)) {
            return true;
        }
        if (zoomableController != null && zoomableController.onTouchEvent(event)) {
            ViewParent parent = getParent();
            // The parent is blocked from intercepting only while the image is zoomed and
            // interception is not allowed; at identity a pager can still take the swipe.
            if (parent != null && !allowTouchInterceptionWhileZoomed && !zoomableController.isIdentity()) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // The support controller returns false only while it is disabled.
        return super.onTouchEvent(event);
    }

    @Override
    public void onTransformChanged(android.graphics.Matrix transform) {
        // Redraws so onDraw applies the new transform.
        invalidate();
    }
}
