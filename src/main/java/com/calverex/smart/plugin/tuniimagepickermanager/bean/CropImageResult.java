package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * cropImage's answer: the cropped image's path.
 */
public class CropImageResult {
    public String cropPath;
}
