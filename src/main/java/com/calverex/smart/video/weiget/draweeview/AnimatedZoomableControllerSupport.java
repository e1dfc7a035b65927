/*
 * One Matrix maps the fitted image to where it is shown now, and touches, the zoom animation and
 * disabling all change it; each change is reported to the listener. onTouchEvent follows the
 * centroid of the fingers and the distance between the first two. On each move it scales by the
 * change in that distance about the centroid, then pans by how far the centroid moved. limit then
 * shifts the result so the image stays over the view, but only after both bounds have been set,
 * since with empty bounds it does nothing. Every scale is clamped between the minimum and maximum
 * factors.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * The zoomable view's controller: two fingers zoom (between 1 and the maximum scale) about their
 * middle, one finger pans a zoomed image, and the image is kept covering the view where it can.
 * zoomToPoint moves to the new zoom in a short animation.
 */
public class AnimatedZoomableControllerSupport implements ZoomableController {

    /**
     * Length of zoomToPoint's animation.
     */
    private static final long ZOOM_DURATION_MS = 250L;

    /**
     * getTransform returns this same instance, so a view that draws with it reads the live values.
     */
    private final Matrix transform = new Matrix();
    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    /**
     * Scratch array reused by getScaleFactor.
     */
    private final float[] values = new float[9];
    private Listener listener;
    private boolean enabled = true;
    private float minScaleFactor = 1f;
    private float maxScaleFactor = 2f;
    private ValueAnimator animator;
    /**
     * The previous event's centroid, finger span and pointer count; a move is measured against
     * them.
     */
    private float lastX;
    private float lastY;
    private float lastSpan;
    private int lastPointerCount;

    public static AnimatedZoomableControllerSupport newInstance() {
        return new AnimatedZoomableControllerSupport();
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling stops any zoom in progress and resets to identity, so the image goes back to
        // its fitted size.
        if (!enabled) {
            cancelAnimation();
            transform.reset();
            changed();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public float getScaleFactor() {
        transform.getValues(values);
        // Only the x scale is read; this is enough because every scale applied here uses the same
        // factor on both axes.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean isIdentity() {
        return transform.isIdentity();
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public PointF mapViewToImage(PointF viewPoint) {
        // Returns the point in fitted-image coordinates, the form that zoomToPoint takes as its
        // image point.
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        float[] pts = {viewPoint.x, viewPoint.y};
        inverse.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    @Override
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
        cancelAnimation();
        // For example, a requested 3 with the default maximum of 2 becomes 2.
        final float target = Math.max(minScaleFactor, Math.min(scale, maxScaleFactor));
        final Matrix start = new Matrix(transform);
        final Matrix end = new Matrix();
        end.setScale(target, target);
        // This puts the image point under the view point: imagePoint*target plus (viewPoint −
        // imagePoint*target) equals viewPoint. For example, with target 2, image point (100,50)
        // and view point (100,50), the translation is (−100,−50).
        end.postTranslate(viewPoint.x - imagePoint.x * target, viewPoint.y - imagePoint.y * target);
        // Near an edge, limit may shift the end matrix so the point lands beside the view point
        // rather than under it.
        limit(end);
        final float[] a = new float[9];
        final float[] b = new float[9];
        start.getValues(a);
        end.getValues(b);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ZOOM_DURATION_MS);
        // Each of the nine values is interpolated linearly from start to end; since only scale and
        // translation terms differ, each frame in between is a plain zoom and pan.
        animator.addUpdateListener(anim -> {
            float f = (float) anim.getAnimatedValue();
            float[] v = new float[9];
            for (int i = 0; i < 9; i++) {
                v[i] = a[i] + (b[i] - a[i]) * f;
            }
            transform.setValues(v);
            changed();
        });
        animator.start();
    }

    /**
     * Called before a new zoom and on any change of fingers, so an old animation's updates cannot
     * overwrite the new transform.
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        int count = event.getPointerCount();
        // On ACTION_POINTER_UP the lifting finger is still in the event. Skipping it makes the
        // centroid that of the fingers that remain, so the next move does not jump. That event
        // always has at least two pointers, so used is never 0.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int used = 0;
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; i++) {
            if (i == skip) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        x /= used;
        y /= used;
        float span = 0f;
        // Span is 0 with one finger, which turns off scaling on the next move.
        if (count > 1) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            span = (float) Math.hypot(dx, dy);
        }
        int action = event.getActionMasked();
        // When the set of fingers changes, state is only recorded here and nothing moves. The
        // first move after it is then measured from the new centroid and span; for example,
        // putting a second finger down causes no jump.
        if (action == MotionEvent.ACTION_DOWN || count != lastPointerCount
                || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            cancelAnimation();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // lastSpan > 0 means the previous event also had two or more fingers.
            if (count > 1 && lastSpan > 0f) {
                float scale = getScaleFactor();
                float factor = span / lastSpan;
                float newScale = Math.max(minScaleFactor, Math.min(scale * factor, maxScaleFactor));
                // The factor is recomputed from the clamped scale. For example, at scale 1.8, a
                // span growing from 100 to 150 asks for 2.7; that is clamped to 2, so the factor
                // applied is 2/1.8 ≈ 1.11.
                factor = newScale / scale;
                transform.postScale(factor, factor, x, y);
            }
            // When two fingers spread evenly the centroid stays put, so the move is a pure zoom.
            transform.postTranslate(x - lastX, y - lastY);
            limit(transform);
            changed();
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        // The next event after ACTION_POINTER_UP carries one pointer fewer, so the count is
        // lowered to match; otherwise that event would look like another change and be dropped.
        lastPointerCount = action == MotionEvent.ACTION_POINTER_UP ? count - 1 : count;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // After the last finger lifts, a count of 0 makes the next gesture's first event only
            // a reset.
            lastPointerCount = 0;
        }
        return true;
    }

    /** Keeps the shown image over the view: centred where smaller than it, else no gap at an edge. */
    private void limit(Matrix m) {
        // With empty bounds there is nothing to keep in view, so the matrix is left unchanged.
        if (imageBounds.isEmpty() || viewBounds.isEmpty()) {
            return;
        }
        RectF shown = new RectF(imageBounds);
        m.mapRect(shown);
        // Each axis is corrected on its own, using the image rectangle as mapped by the matrix.
        m.postTranslate(offset(shown.left, shown.right, viewBounds.left, viewBounds.right),
                offset(shown.top, shown.bottom, viewBounds.top, viewBounds.bottom));
    }

    private static float offset(float start, float end, float limitStart, float limitEnd) {
        float size = end - start;
        float limitSize = limitEnd - limitStart;
        if (size <= limitSize) {
            // An image no larger than the view is centred. For example, a shown width 50..250 in a
            // 0..400 view gives 200 − 150 = 50.
            return (limitStart + limitEnd) / 2f - (start + end) / 2f;
        }
        // A larger image may not leave a gap: a gap at the start is closed first, then one at the
        // end. For example, a shown width 20..820 in a 0..400 view gives −20.
        if (start > limitStart) {
            return limitStart - start;
        }
        if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0f;
    }

    /**
     * Every change to the transform is reported through here.
     */
    private void changed() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
