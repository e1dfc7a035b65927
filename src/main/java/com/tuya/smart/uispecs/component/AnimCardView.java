/*
 * Shrinks a card to 96% scale on touch-down and scales it back after a click. The click listener
 * is kept here instead of being passed to the base view. It fires only once the press animation
 * has finished and the finger has lifted, whichever of the two happens last. After a click the
 * state resets and the release animation runs, optionally after a 500 ms wait, and the end of that
 * animation resets the state again.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.cardview.widget.CardView;

public class AnimCardView extends CardView {

    /**
     * When true, the card stays shrunk for 500 ms after the click before it releases.
     */
    public boolean delay = false;

    public OnClickListener clickListener;

    /**
     * clickReady means the press animation has ended; canTrigger set to false means the finger
     * lifted before that.
     */
    public boolean clickReady = false;
    public boolean canTrigger = true;

    public Animator.AnimatorListener pressAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            clickReady = true;
            if (!canTrigger) {
                dispatchClick();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public Animator.AnimatorListener releaseAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clears both flags once the card is back to full scale.
            resetState();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Not passed to super, so the base view's own click handling never calls it.
        clickListener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void dispatchClick() {
        if (clickListener != null) {
            clickListener.onClick(AnimCardView.this);
            // The flags are reset before the release so that the next press starts clean.
            resetState();
            if (delay) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateRelease();
                    }
                }, 500L);
            } else {
                animateRelease();
            }
        }

    }

    public final void resetState() {
        canTrigger = true;
        clickReady = false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public AnimatorSet animateRelease() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.96F, 1.0F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.96F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(120);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
        animatorSet.addListener(releaseAnimListener);
        return animatorSet;
    }

    public AnimatorSet animatePress() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 0.96F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 0.96F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(120);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
        animatorSet.addListener(pressAnimListener);
        return animatorSet;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // If the press animation has already ended, the click fires now; otherwise the
                // press listener fires it later.
                if (clickReady) {
                    dispatchClick();
                } else {
                    canTrigger = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture releases the card without a click.
                animateRelease();
                break;
            case MotionEvent.ACTION_DOWN:
                animatePress();
                // Returning true claims the gesture, so the up and cancel events reach this view.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

}
