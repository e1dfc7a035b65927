/*
 * Turns gestures into changes of a TouchImageView's matrix: double tap animates between the
 * fit-inside and fill scales, scroll pans within bounds, fling starts the view's scroller and a
 * FlingAnimation, and a pinch scales about a clamped focus while panning with that focus. Each
 * handler calls updateMatrixValues before reading the view's cached scale and translation.
 * onScaleEnd animates the image back into bounds and sets animationLocked, which makes onScroll
 * and onFling do nothing until clearAnimation runs, as it does in onScale and onDoubleTap.
 */
package com.calverex.smart.uispecs.component.tileView;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

class TouchImageViewGestureListener extends TouchGestureDetector.OnTouchGestureListener {

    TouchImageView imageView;

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        imageView.updateMatrixValues();

        float startX = event.getX();
        float startY = event.getY();

        float minScale = imageView.getMinScale();
        float maxScale = imageView.getMeasuredMaxScale();

        // Any zoom above the fit scale goes back to it; otherwise the view zooms in to the fill
        // scale.
        float targetScale = imageView.currentScale > minScale ? minScale : maxScale;
        // Keeps the tapped point fixed. Example: a tap at x 400 with translation 0 and scale 1
        // going to 2 gives 400 + (0 - 400) * 2 = -400, and image point 400 then maps to -400 + 800
        // = 400.
        float targetX = startX + (imageView.transX - startX) * (targetScale / imageView.currentScale);
        float targetY = startY + (imageView.transY - startY) * (targetScale / imageView.currentScale);

        // A zero delta makes correctTrans return the shift that centres or bounds the new canvas.
        targetX += TouchImageView.correctTrans(imageView.getViewWidth(imageView.imageWidth, targetScale), imageView.imageWidth * targetScale, targetX, 0);
        targetY += TouchImageView.correctTrans(imageView.getViewHeight(imageView.imageHeight, targetScale), imageView.imageHeight * targetScale, targetY, 0);

        if (imageView.doubleTapListener != null) {
            imageView.doubleTapListener.onZoomChanged(minScale == targetScale);
        }

        imageView.clearAnimation();
        Animation anim = imageView.new TouchAnimation(targetScale, targetX, targetY);
        anim.setDuration(200);
        imageView.startAnimation(anim);

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (imageView.animationLocked) {
            return false;
        }
        imageView.updateMatrixValues();
        float canvasOffsetX = (imageView.getViewWidth(imageView.imageWidth, imageView.currentScale) - (imageView.imageWidth * imageView.currentScale)) / 2f;
        // If the canvas is narrower than the view, both bounds are its centred offset, so the
        // fling cannot move it on that axis; otherwise the translation ranges from view minus
        // canvas up to 0.
        float canvasTransMinX = canvasOffsetX > 0 ? canvasOffsetX : imageView.getViewWidth(imageView.imageWidth, imageView.currentScale) - (imageView.imageWidth * imageView.currentScale);
        float canvasTransMaxX = canvasOffsetX > 0 ? canvasOffsetX : 0;

        float canvasOffsetY = (imageView.getViewHeight(imageView.imageHeight, imageView.currentScale) - (imageView.imageHeight * imageView.currentScale)) / 2f;
        float canvasTransMinY = canvasOffsetY > 0 ? canvasOffsetY : imageView.getViewHeight(imageView.imageHeight, imageView.currentScale) - (imageView.imageHeight * imageView.currentScale);
        float canvasTransMaxY = canvasOffsetY > 0 ? canvasOffsetY : 0;

        imageView.scroller.start(
                Math.round(imageView.transX),
                Math.round(imageView.transY),
                Math.round(velocityX),
                Math.round(velocityY),
                Math.round(canvasTransMinX),
                Math.round(canvasTransMaxX),
                Math.round(canvasTransMinY),
                Math.round(canvasTransMaxY)
        );

        imageView.clearAnimation();

        Animation anim = imageView.new FlingAnimation();
        anim.setDuration(imageView.scroller.getDuration());
        // Linear timing, because advance already applies its own ease-out to the elapsed fraction;
        // another interpolator would ease twice.
        anim.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(anim);

        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Long press and single tap are passed on to the view's own click handling.
        imageView.performLongClick();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        imageView.updateMatrixValues();
        float canvasWidth = imageView.imageWidth * imageView.currentScale;
        float canvasHeight = imageView.imageHeight * imageView.currentScale;

        float clampFocusX = TouchImageView.clampFocus(imageView.getMeasuredWidth(), canvasWidth, imageView.transX, detector.getFocusX());
        float clampFocusY = TouchImageView.clampFocus(imageView.getMeasuredHeight(), canvasHeight, imageView.transY, detector.getFocusY());

        // Both are null on the first event after onScaleBegin, so a pinch starts panning only from
        // its second event.
        if (imageView.lastFocusX != null && imageView.lastFocusY != null) {
            // The pan is the focus movement since the last event, bounded by boundDelta.
            float maxAllowedDeltaX = TouchImageView.boundDelta(imageView.getViewWidth(imageView.imageWidth, imageView.currentScale), canvasWidth, imageView.transX, clampFocusX - imageView.lastFocusX);
            float maxAllowedDeltaY = TouchImageView.boundDelta(imageView.getViewHeight(imageView.imageHeight, imageView.currentScale), canvasHeight, imageView.transY, clampFocusY - imageView.lastFocusY);

            if (maxAllowedDeltaX != 0 || maxAllowedDeltaY != 0) {
                imageView.matrix.postTranslate(maxAllowedDeltaX, maxAllowedDeltaY);
            }
        }

        // Bounded here by the maxScale field, whereas double tap uses getMeasuredMaxScale.
        float targetScale = TouchImageView.clampScale(imageView.getMinScale(), imageView.maxScale, imageView.currentScale, detector.getScaleFactor());

        // Scaling about the clamped focus keeps that point fixed on screen.
        imageView.matrix.postScale(targetScale, targetScale, clampFocusX, clampFocusY);
        imageView.lastFocusX = clampFocusX;
        imageView.lastFocusY = clampFocusY;

        imageView.clearAnimation();
        ViewCompat.k0(imageView);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        imageView.lastFocusX = null;
        imageView.lastFocusY = null;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        imageView.updateMatrixValues();
        float canvasWidth = imageView.imageWidth * imageView.currentScale;
        float canvasHeight = imageView.imageHeight * imageView.currentScale;

        float correctedTransX = TouchImageView.correctTrans(imageView.getViewWidth(imageView.imageWidth, imageView.currentScale), canvasWidth, imageView.transX, 0);
        float correctedTransY = TouchImageView.correctTrans(imageView.getViewHeight(imageView.imageHeight, imageView.currentScale), canvasHeight, imageView.transY, 0);

        // When the correction is under one pixel on both axes nothing is animated, and
        // animationLocked stays clear.
        if (Math.abs(correctedTransX) < 1 && Math.abs(correctedTransY) < 1) {
            return;
        }

        float finalX = imageView.transX + correctedTransX;
        float finalY = imageView.transY + correctedTransY;

        imageView.clearAnimation();

        Animation anim = imageView.new TouchAnimation(imageView.currentScale, finalX, finalY);
        anim.setDuration(150);
        imageView.startAnimation(anim);

        // Set after startAnimation because the clearAnimation call above clears the lock.
        imageView.animationLocked = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (imageView.animationLocked) {
            return false;
        }
        imageView.updateMatrixValues();
        float canvasWidth = imageView.imageWidth * imageView.currentScale;
        float canvasHeight = imageView.imageHeight * imageView.currentScale;

        // The negated distances are the pan; correctTrans keeps the canvas in bounds and centres
        // any axis narrower than the view, whatever the drag.
        float correctedDeltaX = TouchImageView.correctTrans(imageView.getViewWidth(imageView.imageWidth, imageView.currentScale), canvasWidth, imageView.transX, -distanceX);
        float correctedDeltaY = TouchImageView.correctTrans(imageView.getViewHeight(imageView.imageHeight, imageView.currentScale), canvasHeight, imageView.transY, -distanceY);

        imageView.matrix.postTranslate(correctedDeltaX, correctedDeltaY);

        imageView.clearAnimation();
        ViewCompat.k0(imageView);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return imageView.performClick();
    }
}
