package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * copyImage's parameters: the image to copy into the mini app's cache.
 */
public class CopyImageBean {
    public String imagePath;
}
