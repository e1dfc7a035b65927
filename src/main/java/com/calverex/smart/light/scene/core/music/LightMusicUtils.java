/*
 * Maps the summed values of an FFT frame to a brightness step. sumBrightness adds the values and
 * hands the total to getBrightness, which buckets it into 0, a multiple of ten from 10 to 90, or
 * 99; a zero total returns -1 instead.
 */
package com.calverex.smart.light.scene.core.music;

import com.calverex.smart.android.common.utils.L;

public class LightMusicUtils {

    private static int levelTen[] = {26, 0, 0 , 10, 10};
    private static int levelTwenty[] = {51, 31, 0 , 20,20};
    private static int levelThirty[] = {61, 77, 0 , 30,30};
    private static int levelForty[] = {20, 102, 0 , 40, 40};
    private static int levelFifty[] = {0, 128, 51 , 50, 50};
    private static int levelSixty[] = {0, 153, 153 , 60,60};
    private static int levelSeventy[] = {0, 71, 179 , 70,70};
    private static int levelEighty[] = {41, 0, 204 , 80,80};
    private static int levelNinety[] = {184, 0, 230 , 90,90};
    private static int levelHundred[] = {255, 0, 153 , 100,100};

    private static int palettes[][] = {levelTen,levelTwenty,levelThirty,levelForty,levelFifty,levelSixty,levelSeventy,levelEighty,levelNinety,levelHundred};

    /**
     * The thresholds rise in order, so the first match wins. Any total below 50000, negative ones
     * included, yields 0; for example 90000 fails the first three tests and returns 20, and
     * 1200000 or more falls through to 99.
     */
    private static int getBrightness(int brightness) {
        L.e("jdr", "getBrightness：" + brightness);
        if (brightness < 20000) {
            return 0;
        } else if (brightness < 50000) {
            return 0;
        } else if (brightness < 80000) {
            return 10;
        } else if (brightness < 100000) {
            return 20;
        } else if (brightness < 140000) {
            return 30;
        } else if (brightness < 200000) {
            return 40;
        } else if (brightness < 300000) {
            return 50;
        } else if (brightness < 500000) {
            return 60;
        } else if (brightness < 700000) {
            return 70;
        } else if (brightness < 900000) {
            return 80;
        } else if (brightness < 1200000) {
            return 90;
        }

        return 99;

    }

    public static int sumBrightness(int[] values) {
        int sum = 0;
        for (int v : values
        ) {
            sum += v;
        }

        // A zero total, including one from an empty array, returns -1 rather than a step;
        // LightSceneRecorder clamps that back to 0.
        if (sum == 0) {
            return -1;
        }

        return getBrightness(sum);
    }
}
