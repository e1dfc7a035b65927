package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** rotateImage's image: its path and the rotation in degrees. */
public class ImageRotateBean {
    public String path;
    public int orientation;
}
