package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * A chosen image's copy: its path and size in bytes.
 */
public class TempFileCB {
    public String path;
    public long size;
}
