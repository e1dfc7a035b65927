package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * chooseCropImage's answer: the cropped image's path.
 */
public class ChooseCropImageCB {
    public String path;
}
