package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/**
 * An image to upload: its file, the business it is for, and how the result is waited for (seconds
 * between polls, and how many polls at most).
 */
public class UploadParams {
    public String filePath;
    public String bizType;
    public Double delayTime;
    public int pollMaxCount;
}
