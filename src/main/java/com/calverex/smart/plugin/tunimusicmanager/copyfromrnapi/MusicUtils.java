/*
 * Turns FFT magnitudes into a brightness level and a colour preset. computeBrightness sums all
 * bins and buckets the total into a level from 0 to 99, or returns -1 for an all-zero spectrum.
 * presetForLevel picks one of ten five-value presets for a level.
 */
package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

import com.calverex.smart.android.common.utils.L;

public class MusicUtils {
    /**
     * Maps the summed magnitude to steps of 10. Below 50000 gives 0, 90000 gives 20, 150000 gives
     * 40, and 1200000 or more gives 99.
     */
    private static int brightnessForAmplitude(int arrplitude) {
        L.e("zsg", "getBrightness：" + arrplitude);
        if (arrplitude < 20000) {
            return 0;
        } else if (arrplitude < 50000) {
            return 0;
        } else if (arrplitude < 80000) {
            return 10;
        } else if (arrplitude < 100000) {
            return 20;
        } else if (arrplitude < 140000) {
            return 30;
        } else if (arrplitude < 200000) {
            return 40;
        } else if (arrplitude < 300000) {
            return 50;
        } else if (arrplitude < 500000) {
            return 60;
        } else if (arrplitude < 700000) {
            return 70;
        } else if (arrplitude < 900000) {
            return 80;
        } else if (arrplitude < 1200000) {
            return 90;
        }

        return 99;
    }

    /**
     * Each preset holds five values, which LightRecorder passes to the listener as r, g, b, w and
     * c in that order.
     */
    private static int[] colorPreset0 = new int[]{26, 0, 0, 10, 10};// red

    private static int[] colorPreset1 = new int[]{51, 31, 0, 20, 20};// orange

    private static int[] colorPreset2 = new int[]{61, 77, 0, 30, 30};// yellow

    private static int[] colorPreset3 = new int[]{20, 102, 0, 40, 40};// green

    private static int[] colorPreset4 = new int[]{0, 128, 51, 50, 50};// int blue

    private static int[] colorPreset5 = new int[]{0, 153, 153, 60, 60};// tiffany

    private static int[] colorPreset6 = new int[]{0, 71, 179, 70, 70};// sky_blue

    private static int[] colorPreset7 = new int[]{41, 0, 204, 80, 80};// blue

    private static int[] colorPreset8 = new int[]{184, 0, 230, 90, 90};// purple

    private static int[] colorPreset9 = new int[]{255, 0, 153, 100, 100};//美式紫

    private static int[][] colorPresets = new int[][]{
            colorPreset0,
            colorPreset1,
            colorPreset2,
            colorPreset3,
            colorPreset4,
            colorPreset5,
            colorPreset6,
            colorPreset7,
            colorPreset8,
            colorPreset9
    };


    /**
     * preset color for music level
     */
    public static int[] presetForLevel(int musicLevel) {
        // Levels 0 to 99 select presets 0 to 9; for example, 20 selects the third. A level of 100
        // or more runs past the last preset and throws ArrayIndexOutOfBoundsException.
        musicLevel = musicLevel / 10;
        return colorPresets[musicLevel];
    }

    /**
     * For bins that sum to 90000 the result is 20. An empty array or all-zero bins give -1, which
     * callers must clamp.
     */
    public static int computeBrightness(int[] bufferFFT) {
        int iAll = 0;
        for (int i = 0; i < bufferFFT.length; i++) {
            iAll += bufferFFT[i];
        }

        if (iAll == 0) {
            return -1;
        }

        return brightnessForAmplitude(iAll);
    }
}
