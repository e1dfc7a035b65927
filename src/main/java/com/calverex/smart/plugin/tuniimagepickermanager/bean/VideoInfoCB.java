/*
 * getVideoInfo's answer: a video's byte size, duration, pixel size, type and orientation.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * getVideoInfo's answer.
 */
public class VideoInfoCB {
    public long size;
    public long duration;
    public int width;
    public int height;
    public String type;
    public int orientation;
}
