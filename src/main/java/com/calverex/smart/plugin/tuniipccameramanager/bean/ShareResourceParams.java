/*
 * Share request: a required device ID, an optional secret key, file path and URL, and an integer
 * file type defaulting to 0.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareResourceParams {

    @Nullable
    public String secretKey;

    @Nullable
    public String filePath;

    @Nullable
    public String url;

    @NonNull
    public String deviceId;

    @NonNull
    public Integer fileType = 0;
}
