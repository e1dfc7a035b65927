package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The map that the app uses: "amap", "google" or "huawei".
 */
public class MapTypeBean {
    public String type;
}
