/*
 * Integer codes for the audio edit applied to a video, starting at 1.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

public class AudioEditType {
    public static final int audioEditTypeNULL = 1;
    // 混音
    public static final int audioEditTypeMix = 2;
    // 静音
    public static final int audioEditTypeMute = 3;
}
