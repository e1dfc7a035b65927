/*
 * A LinearLayout whose setVisibility fades alpha over ANIM_TIME ms instead of switching at once.
 * doAnim makes the view VISIBLE first, so a fade-out can be seen, then animates alpha from its
 * current value. It sets the final VISIBLE or GONE state when the fade ends. Detaching from the
 * window ends a running fade, which applies that final state immediately.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearAnimLayout extends LinearLayout {
    public static final int ANIM_TIME = 350;
    private ValueAnimator mValueAnimator;

    public LinearAnimLayout(Context context) {
        super(context);
    }

    public LinearAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Cancelling the old animator runs its end listener, which may set GONE. The VISIBLE call just
     * below overrides that before the new fade starts.
     */
    private void doAnim(final boolean isOpen) {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        super.setVisibility(VISIBLE);
        final float alphaFrom = getAlpha();
        float alphaTo = isOpen ? 1.0f : 0.0f;
        mValueAnimator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
        // When alpha already equals the target, for example opening at alpha 1, the duration is 0
        // and the end listener settles visibility right away.
        mValueAnimator.setDuration(alphaTo == alphaFrom ? 0 : ANIM_TIME);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                LinearAnimLayout.this.setAlpha(alpha);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isOpen) {
                    // The super call bypasses the overridden setVisibility, which would otherwise
                    // start another fade.
                    LinearAnimLayout.super.setVisibility(VISIBLE);
                } else {
                    LinearAnimLayout.super.setVisibility(GONE);
                }
            }
        });
        mValueAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            // end(), unlike cancel(), jumps alpha to its target and runs the end listener, so the
            // view is left fully shown or GONE.
            mValueAnimator.end();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Compared to the real visibility only when no fade is running, so a request during a
        // running fade-out (still VISIBLE) to show again fades back in; INVISIBLE is treated as a
        // hide and ends as GONE.
        if (getVisibility() == visibility && (mValueAnimator == null || !mValueAnimator.isRunning())) {
            return;
        }
        doAnim(visibility == VISIBLE);
    }
}
