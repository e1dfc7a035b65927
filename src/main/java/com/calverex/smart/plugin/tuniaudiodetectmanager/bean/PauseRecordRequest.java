/*
 * Pause request that names only the device id, as a required string.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class PauseRecordRequest {
    @NonNull
    public String deviceId;
}
