package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A cloud recording to download: its device, the file name prefix, the recording's url, and its segments (a JSON list) with their size.
 */
public class DownloadCloudVideoParams {
    public String deviceId;
    public Integer prefix;
    public String url;
    public String videoSegments;
    public Integer videoSegmentSize;
}
