/*
 * One picked item as chooseMedia answers it; for a camera photo MediaManager leaves duration zero
 * and sets an empty thumbnail path.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * A chosen image's or video's copy.
 */
public class TempMediaFileCB {
    public String tempFilePath;
    public String originalVideoPath;
    public long size;
    public long duration;
    public int width;
    public int height;
    public String thumbTempFilePath;
    public String fileType;
}
