/*
 * Request to download an encrypted image: device ID, source URL, encryption key and target file
 * name, all required.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DownloadEncryptionImageParams {
    @NonNull
    public String deviceId;
    @NonNull
    public String url;
    @NonNull
    public String encryptKey;
    @NonNull
    public String fileName;
}
