/*
 * Runs a one-shot 500 ms property animation that slides a view along one axis and passes the
 * animator's start and end events on to a TranslateCallback. The view is made visible before the
 * animation begins, so a caller that wants it hidden afterwards does that from the end callback.
 * translateOut only forwards to animateTranslation.
 */
package com.calverex.smart.camera.uiview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class MatrixTranslateUtils {
    /**
     * translateType is given to ObjectAnimator as a property name, so it must match a float setter
     * on the view; for example "TranslationX" resolves to setTranslationX. Only values[0] and
     * values[1] are used, as start and end. Fewer than two values throws
     * ArrayIndexOutOfBoundsException, and any extra values are ignored.
     */
    public void animateTranslation( final View view, final TranslateCallback callback, String translateType, float... values) {
        AnimatorSet set = new AnimatorSet();

        view.setVisibility(View.VISIBLE);
        set.playTogether(
                ObjectAnimator.ofFloat(view, translateType, values[0], values[1])
        );
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both callback pairs fire on every start and end, so an implementation that
                // overrides both pairs sees each event twice.
                callback.onStart();
                callback.onAnimationStart();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onEnd();
                callback.onAnimationEnd();

            }
        });
        set.start();
    }

    public void translateOut(final View view, final TranslateCallback callback, String translateType, float... values) {
        animateTranslation(view, callback, translateType, values);
    }

    /**
     * The older views hear onStart/onEnd, the newer ones onAnimationStart/onAnimationEnd; each
     * implements the pair it uses.
     */
    public interface TranslateCallback{
        default void onStart() {}
        default void onEnd() {}
        default void onAnimationStart() {}
        default void onAnimationEnd() {}
    }
}
