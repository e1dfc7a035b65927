package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A cloud recording's download progress (0-100), posted to the mini app.
 */
public class cloudPlayBackDownloadProgressBody {
    public int progress;
}
