package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * previewImage's parameters: the images and the one shown first.
 */
public class PreviewImageBean {
    public List<String> urls = new ArrayList<>();
    public int current;
}
