/*
 * Video download request: source path, rotate mode, encryption key, device ID and an integer
 * savePath, all marked required.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DownloadVideoParams {
    @NonNull
    public String path;

    @NonNull
    public Integer rotateMode;

    @NonNull
    public String encryptKey;

    @NonNull
    public String deviceId;

    @NonNull
    public Integer savePath;
}
