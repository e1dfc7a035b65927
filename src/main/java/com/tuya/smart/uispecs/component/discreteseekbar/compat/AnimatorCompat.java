/*
 * Chooses an animator by platform level. From API 11 it returns AnimatorCompatV11, and below that
 * a FallbackAnimator that does no animation. Callers get an instance from create, then drive it
 * with setDuration, start and update, and each frame value reaches the
 * AnimationFrameUpdateListener.
 */
package com.tuya.smart.uispecs.component.discreteseekbar.compat;

import android.os.Build;

import unnamed.AnimatorCompatV11;

public abstract class AnimatorCompat {

    abstract public void start();

    abstract public boolean isRunning();

    abstract public void setDuration(int duration);

    abstract public void update();

    static public final AnimatorCompat create(float from, float to, AnimationFrameUpdateListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AnimatorCompatV11(from, to, listener);
        } else {
            return new FallbackAnimator(from, to, listener);
        }
    }

    /**
     * Keeps only the target value. start and setDuration do nothing, isRunning is always false,
     * and each update call hands the target straight to the listener, so the value jumps at once.
     */
    public static class FallbackAnimator extends AnimatorCompat {

        public final AnimationFrameUpdateListener listener;
        public final float value;

        public FallbackAnimator(float from, float to, AnimationFrameUpdateListener listener) {
            this.listener = listener;
            value = to;
        }

        @Override
        public void start() {
        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void setDuration(int duration) {
        }

        @Override
        public void update() {
            listener.onFrameUpdate(value);
        }
    }

    public interface AnimationFrameUpdateListener {
        void onFrameUpdate(float value);
    }
}
