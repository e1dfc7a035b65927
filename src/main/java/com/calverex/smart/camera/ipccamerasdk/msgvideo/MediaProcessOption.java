package com.calverex.smart.camera.ipccamerasdk.msgvideo;

/**
 * How a downloaded message video is processed (IThingCloudVideo.startVideoMessageDownloadV2): its
 * target size, its rotation, and whether the first video's resolution is kept for all its pieces.
 */
public class MediaProcessOption {
    public Integer targetWidth;
    public Integer targetHeight;
    public Integer rotation;
    public Boolean useFirstVideoResolution;
}
