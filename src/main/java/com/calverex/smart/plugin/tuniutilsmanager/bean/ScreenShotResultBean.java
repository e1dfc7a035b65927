package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** The screenshot's path. */
public class ScreenShotResultBean {
    public String path;
}
