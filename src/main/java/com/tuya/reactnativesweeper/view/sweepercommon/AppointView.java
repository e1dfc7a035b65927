/*
 * Draws one marker bitmap, anchored at its bottom center, at a map position and keeps it in step
 * with the map's pan and zoom. showBitmapAt places the marker and can drop it in from the top
 * edge. The enclosing layout then calls postScale and postTranslate, which update two matrices
 * together. imageMatrix decides where onDraw puts the marker, while transformMatrix gathers only
 * the changes made since placement, so getCurrentPoint can report where the placed point now sits;
 * reset hides the marker and clears both.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;

public class AppointView extends AppCompatImageView implements MatrixView {
    private static final String TAG = AppointView.class.getSimpleName();
    /**
     * Last absolute zoom passed to postScale; dividing the next one by it gives the step to apply.
     */
    private float scale = 1;
    private Matrix imageMatrix = new Matrix();
    /**
     * Pans, zooms and animateTransform steps since placement, without the placement translation
     * itself.
     */
    private Matrix transformMatrix = new Matrix();
    private PointF point;
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean shown;

    public AppointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PointF getCurrentPoint() {
        if (point == null) {
            return null;
        }
        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = point.x;
        src[1] = point.y;
        // Maps the placed coordinates through the changes gathered since placement; returns null
        // before any placement or after reset.
        transformMatrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    public void showBitmapAt(float x, float y, boolean animation, final float scale) {
        bitmap = SweeperMapStateManager.u().getAppointBitmap();
        if (bitmap == null) {
            // With no bitmap available nothing is changed, so any marker already shown stays where
            // it was.
            return;
        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Placement starts a fresh change history, and the caller's scale becomes the reference
        // for the next postScale.
        transformMatrix.reset();
        point = new PointF();
        this.scale = scale;
        point.x = x;
        point.y = y;
        shown = true;

        if (animation) {
            // Drop the marker from the top edge down to its target position
            Matrix start = new Matrix();
            start.setTranslate(point.x, 0);
            Matrix end = new Matrix();
            end.setTranslate(point.x, point.y);

            MatrixAnimator animator = new MatrixAnimator(start, end);
            animator.a(new MatrixAnimator.AnimationListener() {
                @Override
                public void onAnimationUpdate(Matrix matrix) {
                    imageMatrix.set(matrix);
                    invalidate();
                }


                @Override
                public void onAnimationEnd() {

                }
            });
            animator.start();
        } else {
            imageMatrix.setTranslate(x, y);
            invalidate();
        }
    }

    public void reset() {
        shown = false;
        imageMatrix.reset();
        transformMatrix.reset();
        point = null;
        invalidate();
    }

    public void animateTransform(Matrix matrix) {
        Matrix destMatrix = new Matrix();
        destMatrix.set(imageMatrix);
        destMatrix.postConcat(matrix);
        MatrixAnimator animator = new MatrixAnimator(imageMatrix, destMatrix);
        animator.a(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                imageMatrix.set(matrix);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // After this animation the next postScale is measured against 1.
                scale = 1;
            }
        });
        animator.start();
        // transformMatrix takes the whole change at once, so getCurrentPoint already reports the
        // end position while the marker is still moving.
        transformMatrix.postConcat(matrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!shown) {
            return;
        }
        float[] point = new float[2];
        point[0] = 0;
        point[1] = 0;
        // The anchor is wherever imageMatrix sends the origin; bitmapWidth / 2 is integer
        // division, so a 41 pixel wide bitmap shifts left by 20.
        imageMatrix.mapPoints(point);
        // Anchor the bitmap at its bottom center
        float left = point[0] - bitmapWidth / 2;
        float top = point[1] - bitmapHeight;
        canvas.drawBitmap(bitmap, left, top, null);
    }


    @Override
    public void postScale(float currrentScale, PointF pivot) {
        // Applies only the step since the last call: with scale 2 and currrentScale 2.5, both
        // matrices scale by 1.25 around the pivot.
        imageMatrix.postScale(currrentScale / scale, currrentScale / scale, pivot.x, pivot.y);
        transformMatrix.postScale(currrentScale / scale, currrentScale / scale, pivot.x, pivot.y);
        scale = currrentScale;
        invalidate();
    }

    @Override
    public void postTranslate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        transformMatrix.postTranslate(dx, dy);
        invalidate();
    }
}
