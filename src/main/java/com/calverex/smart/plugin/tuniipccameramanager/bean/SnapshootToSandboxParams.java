/*
 * Snapshot request for a device, with an optional file path that may be null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SnapshootToSandboxParams {

    @Nullable
    public String filePath;

    @NonNull
    public String deviceId;
}
