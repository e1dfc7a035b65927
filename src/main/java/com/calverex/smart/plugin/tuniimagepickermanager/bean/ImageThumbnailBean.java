package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * fetchImageThumbnail's parameters: the image and the thumbnail's size.
 */
public class ImageThumbnailBean {
    public String originPath;
    public int thumbWidth;
    public int thumbHeight;
}
