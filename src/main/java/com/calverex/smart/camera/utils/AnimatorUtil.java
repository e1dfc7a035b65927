package com.calverex.smart.camera.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Animation util
 */
public final class AnimatorUtil {
    private AnimatorUtil() {}

    /**
     * fade in/out view
     * <p>
     * state Animation state, call {@link AnimationState#values()} get all values.
     * duration  Animating time.
     */
    public static void fadeView(View view, AnimationState state, long duration) {
        // A state that is neither value leaves both alphas at 0, so the view animates at alpha 0
        // and keeps its visibility.
        float fromAlpha = 0, toAlpha = 0;
        if (state == AnimationState.STATE_SHOW) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0;
            toAlpha = 1;
        } else if (state == AnimationState.STATE_HIDDEN) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // The visibility is set before the fade-out runs; the running animation is still drawn
            // until clearAnimation in onAnimationEnd.
            view.setVisibility(View.INVISIBLE);
            fromAlpha = 1;
            toAlpha = 0;
        }

        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        // Fill-after holds the final alpha until onAnimationEnd clears the animation.
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(alpha);
        alpha.start();
    }

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN,
    }
}
