/*
 * Snapshot result: the saved file path and the data as a base64 string.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class SnapshootToSandboxResponse {
    @NonNull
    public String filePath;

    @NonNull
    public String base64data;
}
