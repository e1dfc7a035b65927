package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** The resized image's path. */
public class ImageResizeResultBean {
    public String path;
}
