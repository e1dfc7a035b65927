/*
 * Resource download request: a required URL and device ID, an optional secret key, and a file type
 * defaulting to 0.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DownloadResourceParams {

    @Nullable
    public String secretKey;

    @NonNull
    public String url;

    @NonNull
    public String deviceId;

    @NonNull
    public Integer fileType = 0;
}
