package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * getImageInfo's parameters: the image's path.
 */
public class GetImageInfoParams {
    public String src;
}
