/*
 * Blends one matrix into another over a 0-to-1 value animation, interpolating each of the nine
 * values linearly and passing the result to an optional listener on every frame.
 */
package com.tuya.reactnativesweeper.anim;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    public float[] startValues = new float[9];
    public float[] endValues = new float[9];
    public float[] currentValues = new float[9];
    public AnimationListener listener;
    public Matrix currentMatrix;

    public MatrixAnimator(Matrix startMatrix, Matrix endMatrix) {
        this(startMatrix, endMatrix, 200L);
    }

    public MatrixAnimator(Matrix startMatrix, Matrix endMatrix, long duration) {
        currentMatrix = new Matrix();
        setFloatValues(0.0f, 1.0f);
        setDuration(duration);
        addUpdateListener(this);
        // The values are copied now, so later edits to either matrix do not change the animation.
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        for (int i = 0; i < 9; i++) {
            // Example: with start 1 and end 3, a fraction of 0.25 gives 1 + 2 * 0.25 = 1.5.
            currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * value;
        }
        if (listener != null) {
            // One Matrix instance is reused on every frame, so a listener that keeps it must copy
            // it.
            currentMatrix.setValues(currentValues);
            listener.onAnimationUpdate(currentMatrix);
        }
        // The end callback fires only on a frame whose fraction is exactly 1.
        if (value == 1 && listener != null) {
            listener.onAnimationEnd();
        }
    }

    public interface AnimationListener {
        public void onAnimationUpdate(Matrix currentMatrix);

        public void onAnimationEnd();
    }
}
