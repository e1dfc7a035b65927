package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** resizeImage's image: its path, the size it is fitted into and the largest file it may make (bytes). */
public class ImageResizeBean {
    public String path;
    public int aspectFitWidth;
    public int aspectFitHeight;
    public long maxFileSize;
}
