/*
 * getImageInfo's answer: an image's pixel size, path, type and orientation.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * getImageInfo's answer.
 */
public class ImageInfoCB {
    public int width;
    public int height;
    public String path;
    public String type;
    public int orientation;
}
