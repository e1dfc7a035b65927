package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grows or shrinks a video area's height to its new layout params' height, one animation at a
 * time (the page ignores a switch while one runs).
 */
public class VideoLayoutAnimator {

    private ValueAnimator running;

    public void animateHeight(final View view, final ViewGroup.LayoutParams params, int fromHeight, int toHeight,
                              Animator.AnimatorListener listener, long duration) {
        if (running != null) {
            running.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animation) {
                    running = null;
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        running = animator;
        animator.start();
    }

    public boolean isAnimating() {
        return running != null && running.isRunning();
    }
}
