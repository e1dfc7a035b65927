package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/**
 * chooseCropImage's parameters: where to take the image from (album, camera).
 */
public class ChooseCropImageBean {
    public List<String> sourceType;
}
