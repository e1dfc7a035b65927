/*
 * Level_480 through Level_1080 map to 1 through 4, the same values VideoLevel and VideoConfig use.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

public class ForegroundMediaVideoLevel {
    public final static int Level_480 = 1;
    public final static int Level_540 = 2;
    public final static int Level_720 = 3;
    public final static int Level_1080 = 4;
}
