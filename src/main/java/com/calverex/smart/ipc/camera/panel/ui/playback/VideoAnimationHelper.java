/*
 * Animates a view's height by rewriting its RelativeLayout params on every animator frame. It
 * keeps the last animator so that a new request is ignored while one is still running, and it
 * forwards an optional listener for start and end callbacks.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoAnimationHelper {

    /**
     * Replaced on each accepted call to animateHeight; once it finishes, isAnimating reports false
     * again.
     */
    private ValueAnimator runningAnimator;

    public void animateHeight(final View view,
                              final RelativeLayout.LayoutParams params,
                              int startHeight, int endHeight,
                              Animator.AnimatorListener listener,
                              long duration) {

        // A request made while a height animation is running is dropped, not queued, so its start
        // and end heights are never applied.
        if (isAnimating()) return;

        runningAnimator = ValueAnimator.ofInt(startHeight, endHeight).setDuration(duration);
        runningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // The same params object is changed in place on each frame and set again on the
                // view, so the view lays out again at the new height.
                params.height = animatedValue;
                view.setLayoutParams(params);
            }
        });

        if (listener != null) {
            runningAnimator.addListener(listener);
        }
        runningAnimator.start();
    }

    public boolean isAnimating() {
        return runningAnimator != null && runningAnimator.isRunning();
    }
}
