/*
 * Animates from one 3x3 matrix to another by linearly blending each of the nine values while a
 * float runs from 0 to 1, over 200 ms unless a duration is given. The constructor copies both
 * matrices' values into arrays, so changing those matrices afterwards has no effect on the
 * animation. Each frame writes the blend into one shared Matrix and hands it to the listener, and
 * the frame whose value is exactly 1 also signals the end.
 */
package com.calverex.reactnativesweeper.anim;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    private float[] startValues = new float[9];
    private float[] endValues = new float[9];
    private float[] currentValues = new float[9];
    /**
     * Reused on every frame, so the listener always receives this same instance and must copy it
     * to keep a frame's value.
     */
    Matrix matrix = new Matrix();

    private AnimationListener animationListener;

    public MatrixAnimator(Matrix startMatrix, Matrix targetMatrix) {
        this(startMatrix, targetMatrix, 200L);
    }

    public MatrixAnimator(Matrix startMatrix, Matrix targetMatrix, long duration) {
        setFloatValues(0, 1);
        setDuration(duration);
        addUpdateListener(this);

        startMatrix.getValues(startValues);
        targetMatrix.getValues(endValues);
    }


    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    /** The short name of {@link #setAnimationListener}. */
    public void a(AnimationListener listener) {
        setAnimationListener(listener);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();


        for (int i = 0; i < 9; i++) {
            // Example: a start value of 0, an end value of 10 and an animated value of 0.5 give 0
            // + (10 - 0) * 0.5 = 5.
            currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * value;
        }

        // The blended values are always computed, but the matrix is only filled and delivered when
        // a listener is set.
        if (animationListener != null) {
            matrix.setValues(currentValues);
            animationListener.onAnimationUpdate(matrix);
        }

        // The end notice runs only when the value equals exactly 1.0f, and it comes after that
        // frame's final matrix has been delivered.
        if (value == 1.0f && animationListener != null) {
            animationListener.onAnimationEnd();
        }

    }

    /**
     * Receives each interpolated matrix and then a single end notice.
     */
    public interface AnimationListener {
        void onAnimationUpdate(Matrix matrix);

        void onAnimationEnd();
    }
}
