/*
 * Video download request with file info as one string, an optional MediaProcessOptionModel, an
 * integer savePath and a device ID.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DownloadVideoParamsV2 {

    @NonNull
    public String fileInfo;

    @Nullable
    public MediaProcessOptionModel option;

    @NonNull
    public Integer savePath;

    @NonNull
    public String deviceId;

}
