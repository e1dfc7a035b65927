/*
 * Integer helpers for mapping a min..max range to and from percentages, 1..100 indices and
 * fractions, plus decimal formatting of scaled integers.
 */
package com.calverex.smart.uispecs.component.util;

public class PercentUtils {
    public static int difference(int min, int max) {
        return max - min;
    }

    public static int rangeLength(int min, int max) {
        return max - min;
    }

    public static int percentToValue(int percent, int min, int max) {
        // Integer division truncates: 50 percent of 0..255 gives 12750 / 100 = 127.
        return min + ((max - min) * percent) / 100;
    }

    public static int indexToValue(int index, int min, int max) {
        // Index 1 maps to min and 100 maps to max, so 99 steps span the range.
        return min + (((max - min) * (index - 1)) / 99);
    }

    public static int lerpInt(float fraction, int min, int max) {
        return (int) (min + (fraction * (max - min)));
    }

    /**
     * 1250 with scale 2 gives "12.5". 1200 gives "12.0", which becomes "12." once trailing zeros
     * are cut and "12" once the bare point is cut.
     */
    public static String formatDecimal(int value, int scale) {
        String text = String.valueOf(value / Math.pow(10.0d, scale));
        if (text.indexOf(".") > 0) {
            return text.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return text;
    }

    public static int valueToPercent(int value, int min, int max) {
        // With max equal to min the float division does not throw; 0/0 yields NaN, which
        // Math.round turns into 0.
        return Math.round(((value - min) * 100.0f) / (max - min));
    }

    /**
     * Inverse of indexToValue with rounding: min gives 1 and max gives 100.
     */
    public static int valueToIndex(int value, int min, int max) {
        return Math.round((((value - min) * 99.0f) / (max - min)) + 1.0f);
    }

    public static float valueToFraction(int value, int min, int max) {
        return (float) (value - min) / (max - min);
    }
}
