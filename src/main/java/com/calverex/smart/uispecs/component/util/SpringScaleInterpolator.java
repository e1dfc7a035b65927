package com.calverex.smart.uispecs.component.util;

import android.view.animation.Interpolator;

/**
 * A spring: it overshoots the end and settles on it in damped swings; the smaller the factor,
 * the quicker the swings.
 */
public class SpringScaleInterpolator implements Interpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
