/*
 * Turns a colour temperature, given in kelvin or as a 0..1000 slider value, into an HSV triple.
 * kelvinToRgb approximates each RGB channel with a piecewise formula over kelvin/100. The two
 * public methods pass its result through Color.RGBToHSV, and one of them overrides the value
 * component with a brightness.
 */
package com.calverex.smart.uispecs.component.util;

import android.graphics.Color;

public class ColorTemperatureUtils {
    /**
     * Fraction 0 gives start and 1 gives end; values outside 0..1 extrapolate.
     */
    private static double lerp(int start, int end, double fraction) {
        return (fraction * (end - start)) + start;
    }

    private static int[] kelvinToRgb(double kelvin) {
        double red;
        double green;
        double blue;
        double temperature = kelvin / 100.0d;
        // The split is at temperature 66 (6600 K). At or below it red is fixed at 255; above it
        // red falls along a logarithmic curve clamped to 0..255.
        if (temperature <= 66.0d) {
            red = 255.0d;
        } else {
            red = (351.97690566805693d + (0.114206453784165d * (temperature - 55.0d))) - (Math.log(temperature - 55.0d) * 40.25366309332127d);
            if (red < 0.0d) {
                red = 0.0d;
            }
            if (red > 255.0d) {
                red = 255.0d;
            }
        }
        // Green uses a different curve on each side of 66, each clamped to 0..255.
        if (temperature <= 66.0d) {
            green = (-155.25485562709179d) - (0.44596950469579133d * (temperature - 2.0d)) + (Math.log(temperature - 2.0d) * 104.49216199393888d);
            if (green < 0.0d) {
                green = 0.0d;
            }
            if (green > 255.0d) {
                green = 255.0d;
            }
        } else {
            green = (325.4494125711974d + (0.07943456536662342d * (temperature - 50.0d))) - (Math.log(temperature - 50.0d) * 28.0852963507957d);
            if (green < 0.0d) {
                green = 0.0d;
            }
            if (green > 255.0d) {
                green = 255.0d;
            }
        }
        // Blue is 255 from 6600 K up and 0 at or below 2000 K, with a clamped logarithmic curve in
        // between. At exactly 6600 K both red and blue are 255.
        if (temperature >= 66.0d) {
            blue = 255.0d;
        } else {
            if (temperature <= 20.0d) {
                blue = 0.0d;
            } else {
                blue = (-254.76935184120902d) + (0.8274096064007395d * (temperature - 10.0d)) + (Math.log(temperature - 10.0d) * 115.67994401066147d);
                if (blue < 0.0d) {
                    blue = 0.0d;
                }
                if (blue > 255.0d) {
                    blue = 255.0d;
                }
            }
        }
        // Channels are rounded to the nearest integer.
        return new int[]{(int) Math.round(red), (int) Math.round(green), (int) Math.round(blue)};
    }

    public static float[] kelvinToHsvWithBrightness(int kelvin, int brightness) {
        int[] rgb = kelvinToRgb(kelvin);
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        // RGBToHSV gives V in 0..1; replacing it with brightness/10 means brightness 10 gives 1.0
        // and brightness 5 gives 0.5.
        hsv[2] = brightness / 10.0f;
        return hsv;
    }

    public static float[] percentToHsv(int value) {
        int[] rgb = kelvinToRgb(percentToKelvin(value));
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        return hsv;
    }

    /**
     * Maps 0..1000 linearly onto 2500..9000 K: 500 gives 0.5, so 2500 + 0.5 × 6500 = 5750 K.
     */
    private static double percentToKelvin(int value) {
        return lerp(2500, 9000, value / 1000.0d);
    }
}
