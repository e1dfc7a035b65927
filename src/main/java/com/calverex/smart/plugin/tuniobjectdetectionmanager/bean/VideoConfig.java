/*
 * Resolution level codes for the output video: 1 through 4 stand for 480, 540, 720 and 1080.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

public class VideoConfig {
    public static final int Level_480 = 0x01;
    public static final int Level_540 = 0x02;
    public static final int Level_720 = 0x03;
    public static final int Level_1080 = 0x04;
}
