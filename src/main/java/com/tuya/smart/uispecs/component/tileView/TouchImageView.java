/*
 * Shows a drawable through its own Matrix, which onDraw hands to ImageView before each draw, and
 * fits and centres the image whenever the drawable or the measured size changes. centerImage takes
 * the fit scale from getMinScale, where offsetWidth, offsetHeight and bottomInset adjust the
 * fitting area, and shifts the image to the middle of the bounds from getBoundWidth and
 * getBoundHeight. The scroll checks copy scale and translation out of that matrix before comparing
 * them with the view size.
 */
package com.tuya.smart.uispecs.component.tileView;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    public float maxScale;
    public Matrix imageMatrix;
    public float[] matrixValues;
    public Drawable drawable;
    public int offsetHeight;
    public int offsetWidth;
    public int bottomInset;
    public int imageWidth;
    public int imageHeight;
    public float currentScale;
    public float transX;
    public float transY;
    public boolean animating;
    public OnDoubleTabListener doubleTabListener;

    /**
     * Fill scale: the larger axis ratio, so the image covers the view, clamped to maxScale.
     * Example: view 1080x1920 and image 540x1920 give max(2.0, 1.0) = 2.0.
     */
    private float getMeasuredMaxScale() {
        float scale = Math.max((float) this.getMeasuredWidth() / this.imageWidth, (float) this.getMeasuredHeight() / this.imageHeight);
        return scale > this.maxScale ? this.maxScale : scale;
    }

    /**
     * Returns the fit scale and raises maxScale to it when it is larger, so the limit never sits
     * below the fit; an infinite ratio, as from a zero image dimension, leaves maxScale alone.
     */
    private float getMeasuredMinScale() {
        float scale = this.getMinScale();
        if (!Float.isInfinite(scale) && scale > this.maxScale) {
            this.maxScale = scale;
        }

        return scale;
    }

    /**
     * The smaller axis ratio makes the whole image fit; the offsets enlarge the area and
     * bottomInset shrinks its height. Example: view 1080x1920, no offsets, image 2160x1920 gives
     * min(0.5, 1.0) = 0.5.
     */
    private float getMinScale() {
        return Math.min((float) (this.getMeasuredWidth() + this.offsetWidth) / this.imageWidth, (float) (this.getMeasuredHeight() + this.offsetHeight - this.bottomInset) / this.imageHeight);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        this.updateMatrixValues();
        float measuredWidth = (float)this.getMeasuredWidth();
        float actualWidth = (float)this.imageWidth * this.currentScale;
        float trans = this.transX;
        return canScrollAlong(measuredWidth, actualWidth, trans, direction);
    }

    @Override
    @TargetApi(14)
    public boolean canScrollVertically(int direction) {
        this.updateMatrixValues();
        float measuredHeight = (float)this.getMeasuredHeight();
        float actualHeight = (float)this.imageHeight * this.currentScale;
        float trans = this.transY;
        return canScrollAlong(measuredHeight, actualHeight, trans, direction);
    }

    public final void updateMatrixValues() {
        this.imageMatrix.getValues(this.matrixValues);
        // Android Matrix keeps scale X at index 0 and the translations at 2 and 5; the X scale
        // serves both axes because centerImage scales uniformly.
        this.currentScale = this.matrixValues[0];
        this.transX = this.matrixValues[2];
        this.transY = this.matrixValues[5];
    }

    // Positive direction scrolls toward the start edge, negative toward the end edge.
    public static boolean canScrollAlong(float measuredDimension, float actualDimension, float trans, int direction) {
        // Rounding ignores sub-pixel drift. Example: view 1080, scaled image 2160, trans -500:
        // positive is true since -500 < 0, negative is true since -500 > 1080 - 2160 = -1080; at
        // trans -1080 only the positive direction remains.
        if (direction > 0) {
            return Math.round(trans) < 0;
        } else if (direction < 0) {
            return Math.round(trans) > measuredDimension - Math.round(actualDimension);
        } else {
            return false;
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        this.animating = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The override of setImageMatrix only stores a copy, so the parent method is called here
        // to give ImageView the current matrix before drawing.
        super.setImageMatrix(this.imageMatrix);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldWidth = this.getMeasuredWidth();
        int oldHeight = this.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recentre only on a size change; the first pass with a nonzero size counts as one because
        // the measured size starts at zero.
        if (oldWidth != this.getMeasuredWidth() || oldHeight != this.getMeasuredHeight()) {
            this.centerImage();
        }

    }

    public final float getBoundWidth(float width, float scale) {
        return  (int)(this.getMeasuredWidth() - width * scale) > 0 ? this.getMeasuredWidth()  + this.offsetWidth : (float)this.getMeasuredWidth() ;
    }

    public final float getBoundHeight(float height, float scale) {
        return  (int)(this.getMeasuredHeight() - height * scale) > 0 ? this.getMeasuredHeight() +  this.offsetHeight : (float)this.getMeasuredHeight() ;
    }


    public final void centerImage() {
        this.imageMatrix.reset();
        float scale = this.getMeasuredMinScale();
        this.imageMatrix.postScale(scale, scale);
        float[] matrixValues = new float[9];
        this.imageMatrix.getValues(matrixValues);
        // Half the leftover space in each bound is the shift. Example: view 1080x1920, no offsets,
        // image 1080x960 at scale 1: x = (1080 - 1080) / 2 = 0, y = (1920 - 960) / 2 = 480.
        float x = (this.getBoundWidth(this.imageWidth, scale) - scale * (float)this.imageWidth) / 2.0F;
        float y = (this.getBoundHeight(this.imageHeight, scale) - scale * (float)this.imageHeight) / 2.0F;
        this.imageMatrix.postTranslate(x, y);
        this.invalidate();
    }

    public int getOffsetWidth() {
        return this.offsetWidth;
    }

    public int getOffsetHeight() {
        return this.offsetHeight;
    }

    protected TouchImageView() {
        super(null);
        this.imageMatrix = new Matrix();
        this.matrixValues = new float[9];
    }

    public void setOnDoubleTabListener(OnDoubleTabListener doubleTabListener) {
        this.doubleTabListener = doubleTabListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (this.drawable != drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                this.imageWidth = drawable.getIntrinsicWidth();
                this.imageHeight = drawable.getIntrinsicHeight();
                this.centerImage();
            } else {
                this.imageWidth = 0;
                this.imageHeight = 0;
            }
        }

    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // With any other scale type ImageView would compute its own matrix instead of drawing with
        // the one managed here.
        if (scaleType != ImageView.ScaleType.MATRIX) {
            throw new IllegalArgumentException("Unsupported scaleType. Only ScaleType.MATRIX is allowed.");
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        if (matrix == null) {
            matrix = new Matrix();
        }

        if (!this.imageMatrix.equals(matrix)) {
            this.imageMatrix.set(matrix);
            this.invalidate();
        }

    }

    @Override
    public Matrix getImageMatrix() {
        return this.imageMatrix;
    }

    public interface OnDoubleTabListener {

    }
}
