package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/**
 * An upload's progress (percent) and, once done, the uploaded file's address.
 */
public class ProgressEvent {
    public String filePath;
    public float progress;
}
