package com.calverex.security.vas.maintenance.view;

import android.animation.TypeEvaluator;

/**
 * Blends two ARGB colors in linear light, so midpoints look even instead of darker than the ends.
 */
public class ArgbEvaluator implements TypeEvaluator<Integer> {
    /**
     * This function returns the calculated in-between value for a color
     * interpolation animation
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value.
     * @param endValue   The end value.
     * @return A linear interpolation between the start and end values, given the
     * fraction parameter.
     */
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Unpack 8-bit channels; the mask drops sign bits carried in by the arithmetic shift.
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // convert from sRGB to linear
        float dstStartA = startA / 255.0f;
        // Gamma 2.2 approximates the sRGB curve; alpha is left linear.
        float dstStartR = (float) Math.pow(startR / 255.0f, 2.2);
        float dstStartG = (float) Math.pow(startG / 255.0f, 2.2);
        float dstStartB = (float) Math.pow(startB / 255.0f, 2.2);

        float dstEndA = endA / 255.0f;
        float dstEndR = (float) Math.pow(endR / 255.0f, 2.2);
        float dstEndG = (float) Math.pow(endG / 255.0f, 2.2);
        float dstEndB = (float) Math.pow(endB / 255.0f, 2.2);

        // compute the interpolated color in linear space
        float a = dstStartA + fraction * (dstEndA - dstStartA);
        float r = dstStartR + fraction * (dstEndR - dstStartR);
        float g = dstStartG + fraction * (dstEndG - dstStartG);
        float b = dstStartB + fraction * (dstEndB - dstStartB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Inverse gamma; e.g. halfway between black and white gives 0.5 linear, about 186 on
        // output, not 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Each rounded channel stays in 0 to 255 when fraction is within 0 to 1, so the shifts do
        // not overlap.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
