package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A downloaded cloud recording: the video file's path.
 */
public class CloudPlayBackDownloadSuccessModel {
    public String path;
}
