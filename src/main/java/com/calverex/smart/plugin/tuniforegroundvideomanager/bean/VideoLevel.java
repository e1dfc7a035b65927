/*
 * Level constants numbered 1 to 4; VideoParams.videoConfig defaults to Level_1080, which is 4.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

public class VideoLevel {
    public final static int Level_480 = 1;
    public final static int Level_540 = 2;
    public final static int Level_720 = 3;
    public final static int Level_1080 = 4;
}
