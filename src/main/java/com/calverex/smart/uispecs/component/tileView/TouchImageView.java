/*
 * An image view that keeps its own Matrix as the image transform and lets pinch, pan, fling and
 * double-tap gestures change it. The gesture listener edits matrix directly and reads the
 * package-private fields, and currentScale, transX and transY are only copies of the matrix, so
 * updateMatrixValues must run before they are read. The static helpers compute bounded deltas,
 * clamped scale factors and pinch focus points. TouchAnimation and FlingAnimation move the matrix
 * over time, and onDraw hands the matrix to the base ImageView on every draw.
 */
package com.calverex.smart.uispecs.component.tileView;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

public class TouchImageView extends AppCompatImageView {

    private Drawable drawable;
    private float[] matrixValues;

    private int heightReduction;

    int imageWidth;
    int imageHeight;
    float currentScale;
    float transX;
    float transY;
    float maxScale;

    boolean animationLocked;
    FlingScroller scroller;
    OnDoubleTabListener doubleTapListener;

    Matrix matrix;
    private TouchGestureDetector gestureDetector;
    Float lastFocusX;
    Float lastFocusY;

    /**
     * True for a positive direction when the rounded translation is negative, and for a negative
     * direction when it is above view size minus rounded canvas size; a zero direction is never
     * scrollable. Example: view 1000, canvas 1500, translation -500 gives true for positive and
     * false for negative.
     */
    private static boolean canScroll(float v, float m, float position, int direction) {
        // direction > 0 -> check if you are at the end
        // direction < 0 -> check if you are at the start
        if (direction > 0) {
            return (Math.round(position) < 0);
        } else if (direction < 0) {
            return (Math.round(position) > v - Math.round(m));
        }
        return false;
    }

    /**
     * Snaps a pinch focus onto a canvas edge when that edge lies inside the view and the focus
     * falls outside the canvas. Example: a canvas at 100, 800 wide, in a 1000 view turns focus 50
     * into 100 and focus 950 into 900.
     */
    static float clampFocus(float measuredSize, float canvasSize, float canvasPos, float focus) {
        if (canvasPos > 0 && focus < canvasPos) { // Left edge
            focus = canvasPos;
        } else if (canvasPos < measuredSize - canvasSize && focus > canvasPos + canvasSize) {// Right edge
            focus = canvasPos + canvasSize;
        }
        return focus;
    }

    /**
     * Adds offsetHeight only while the scaled image is shorter than the view; the int cast
     * truncates the difference, so a gap below one pixel counts as none.
     */
    final float getViewHeight(float imageHeight, float scale) {
        int heightDiff = (int) (getMeasuredHeight() - imageHeight * scale);
        return heightDiff > 0 ? getMeasuredHeight() + offsetHeight : getMeasuredHeight();
    }

    /**
     * Returns the factor to apply, not the new scale, chosen so that scale times the factor stays
     * within [min, max]. Example: min 1, scale 2, requested 0.25 gives 0.5.
     */
    static float clampScale(float min, float max, float scale, float newScale) {
        if (scale * newScale < min) {
            newScale = min / scale;
        } else if (scale * newScale > max) {
            newScale = max / scale;
        }
        return newScale;
    }

    /**
     * Limits a pan delta so drift moves toward, but not past, the allowed range [minDrift,
     * maxDrift]; a drift sitting exactly on a bound can still move back inside it.
     */
    static float boundDelta(float viewSize, float canvasSize, float drift, float delta) {
        // With the canvas larger than the view the range is [view - canvas, 0]; with it smaller,
        // [0, view - canvas]. Example: view 1000, canvas 1500 gives [-500, 0]; drift -600 with
        // delta 200 returns 200, while delta -50 reaches the last branch and returns 0.
        final float minDrift = viewSize > canvasSize ? 0 : viewSize - canvasSize;
        final float maxDrift = viewSize > canvasSize ? viewSize - canvasSize : 0;

        if (drift < minDrift && delta > 0) {
            delta = drift + delta > maxDrift ? maxDrift - drift : delta;
        } else if (drift > maxDrift && delta < 0) {
            delta = drift + delta < minDrift ? minDrift - drift : delta;
        } else if (drift >= minDrift && drift <= maxDrift) {
            delta = drift + delta < minDrift ? minDrift - drift : drift + delta > maxDrift ? maxDrift - drift : delta;
        } else {
            delta = 0;
        }
        return delta;
    }

    /**
     * Returns the delta to apply to drift. Example: view 1000, canvas 1500, drift -100 and delta
     * 200 would reach 100, so 100 is returned and the edge lands at 0; with canvas 800 the result
     * is 100 - drift whatever the delta.
     */
    static float correctTrans(float viewSize, float canvasSize, float drift, float delta) {
        // If the canvas is smaller than the view center it, otherwise keep it within bounds
        final float viewCenter = (viewSize - canvasSize) / 2f;

        if (viewCenter > 0) {
            delta = viewCenter - drift;
        } else if (drift + delta > 0) {
            delta = -drift;
        } else if (drift + delta < viewSize - canvasSize) {
            delta = (viewSize - canvasSize) - drift;
        }
        return delta;
    }


    private int offsetWidth;
    private int offsetHeight;

    final float getViewWidth(float imageWidth, float scale) {
        int widthDiff = (int) (getMeasuredWidth() - imageWidth * scale);
        return widthDiff > 0 ? getMeasuredWidth() + offsetWidth : getMeasuredWidth();
    }

    /**
     * Only MSCALE_X is read as the scale, which holds because every postScale and setValues here
     * keeps the X and Y scales equal.
     */
    final void updateMatrixValues() {
        matrix.getValues(matrixValues);
        currentScale = matrixValues[Matrix.MSCALE_X];
        transX = matrixValues[Matrix.MTRANS_X];
        transY = matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Resets to the fit-inside scale and centres the canvas. Example: view 1000x800, image
     * 500x500, no offsets or reduction: scale min(2, 1.6) = 1.6, canvas 800x800, translation (100,
     * 0).
     */
    private void fitToScreen() {
        matrix.reset();
        float scale = getMeasuredMinScale();

        matrix.postScale(scale, scale);

        float[] values = new float[9];
        matrix.getValues(values);

        float translateX = (getViewWidth(imageWidth, scale) - (imageWidth * scale)) / 2f;
        float translateY = (getViewHeight(imageHeight, scale) - (imageHeight * scale)) / 2f;

        matrix.postTranslate(translateX, translateY);
        invalidate();
    }

    final float getMeasuredMaxScale() {
        // Scale at which the image fills the view on both axes, capped at maxScale; double tap
        // zooms in to it.
        float maxScale = Math.max((float) getMeasuredWidth() / imageWidth, (float) getMeasuredHeight() / imageHeight);
        return maxScale > this.maxScale ? this.maxScale : maxScale;
    }

    private float getMeasuredMinScale() {
        float minScale = getMinScale();
        // Raising maxScale to the fit scale keeps the zoom range from inverting.
        if (minScale > maxScale) {
            maxScale = minScale;
        }
        return minScale;
    }

    final float getMinScale() {
        // Fit-inside scale: the smaller of the two axis ratios, with the offsets added and
        // heightReduction taken from the available height.
        return Math.min((float) (getMeasuredWidth() + offsetWidth) / imageWidth, (float) (getMeasuredHeight() + offsetHeight - heightReduction) / imageHeight);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The cached translation is refreshed first because gestures change the matrix without
        // touching the fields.
        updateMatrixValues();
        return canScroll(getMeasuredWidth(), imageWidth * currentScale, transX, direction);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean canScrollVertically(int direction) {
        updateMatrixValues();
        return canScroll(getMeasuredHeight(), imageHeight * currentScale, transY, direction);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Any cancellation also lifts the lock that onScaleEnd sets, which re-enables scroll and
        // fling.
        animationLocked = false;
    }

    @Override
    public Matrix getImageMatrix() {
        return matrix;
    }

    public int getOffsetHeight() {
        return offsetHeight;
    }

    public int getOffsetWidth() {
        return offsetWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base view draws with its own matrix, so the field is pushed into it right before
        // each draw; getImageMatrix returns the field for the same reason.
        super.setImageMatrix(matrix);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read before measuring so the image is refitted only when the measured size
        // changes, which leaves the user's zoom intact on re-measures at the same size.
        int currentWidth = getMeasuredWidth();
        int currentHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (currentWidth != getMeasuredWidth() || currentHeight != getMeasuredHeight()) {
            fitToScreen();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Setting the same drawable again keeps the current zoom; a null drawable zeroes the image
        // size and skips the refit.
        if (this.drawable != drawable) {
            this.drawable = drawable;

            final boolean validDrawable = drawable != null;
            imageWidth = validDrawable ? drawable.getIntrinsicWidth() : 0;
            imageHeight = validDrawable ? drawable.getIntrinsicHeight() : 0;
            if (validDrawable) {
                fitToScreen();
            }
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // The argument is copied into the owned matrix rather than kept, null means identity, and
        // a redraw happens only on a change.
        if (matrix == null) {
            matrix = new Matrix();
        }

        if (!this.matrix.equals((matrix))) {
            this.matrix.set(matrix);
            invalidate();
        }
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnDoubleTabListener(OnDoubleTabListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only MATRIX is accepted because drawing relies on the matrix alone; any other type
        // throws.
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            throw new IllegalArgumentException("Unsupported scaleType. Only ScaleType.MATRIX is allowed.");
        }
    }

    protected TouchImageView() {
        super(null);
        matrix = new Matrix();
        matrixValues = new float[9];
    }

    /**
     * Animates scale and translation linearly from the values captured at construction to the
     * targets.
     */
    class TouchAnimation extends Animation {
        private float startScale;
        private float startX;
        private float startY;
        private float targetScale;
        private float targetX;
        private float targetY;

        TouchAnimation(float targetScale, float targetX, float targetY) {
            updateMatrixValues();
            startScale = currentScale;
            startX = transX;
            startY = transY;

            this.targetScale = targetScale;
            this.targetX = targetX;
            this.targetY = targetY;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            updateMatrixValues();

            // The last frame writes the targets directly, so rounding in the relative steps cannot
            // leave the matrix short of them.
            if (interpolatedTime >= 1.0f) {
                matrix.getValues(matrixValues);

                matrixValues[Matrix.MSCALE_X] = targetScale;
                matrixValues[Matrix.MSCALE_Y] = targetScale;
                matrixValues[Matrix.MTRANS_X] = targetX;
                matrixValues[Matrix.MTRANS_Y] = targetY;

                matrix.setValues(matrixValues);
            } else {
                float scale = startScale + (targetScale - startScale) * interpolatedTime;
                // postScale multiplies, so the interpolated absolute scale becomes a factor
                // relative to the current one. Example: start 1, target 3 and time 0.5 give 2;
                // with current 1.5 the factor is 1.333.
                scale /= currentScale;

                matrix.postScale(scale, scale);
                matrix.getValues(matrixValues);

                // Scaling about the origin also scales the translation, so it is read again and
                // the difference to the interpolated translation is posted.
                float relativeX = matrixValues[Matrix.MTRANS_X];
                float relativeY = matrixValues[Matrix.MTRANS_Y];

                float translateX = (startX + ((targetX - startX) * interpolatedTime)) - relativeX;
                float translateY = (startY + ((targetY - startY) * interpolatedTime)) - relativeY;

                matrix.postTranslate(translateX, translateY);
            }

            ViewCompat.k0(TouchImageView.this);
        }
    }

    /**
     * Moves the matrix to the scroller's position on each frame; the scroller must already have
     * been started.
     */
    class FlingAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            scroller.advance(interpolatedTime);
            updateMatrixValues();

            // The scroller gives absolute translations, so the current ones are subtracted to get
            // a relative shift.
            float transX = scroller.getCurrX() - TouchImageView.this.transX;
            float transY = scroller.getCurrY() - TouchImageView.this.transY;

            matrix.postTranslate(transX, transY);

            ViewCompat.k0(TouchImageView.this);
        }
    }

    public interface OnDoubleTabListener {

        /**
         * Called on double tap, with true when the zoom target is the fit-inside scale.
         */
        void onZoomChanged(boolean defaultZoom);
    }
}
