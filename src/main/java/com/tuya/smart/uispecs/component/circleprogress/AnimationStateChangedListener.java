package com.tuya.smart.uispecs.component.circleprogress;

/** Told each change of a circle progress view's animation state. */
public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
