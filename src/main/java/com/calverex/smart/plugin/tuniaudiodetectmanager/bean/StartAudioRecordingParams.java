/*
 * Pairs a device id with a StartAudioRecordingConfig; TokenPreRequestParams embeds it.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class StartAudioRecordingParams {
    @NonNull
    public String deviceId;
    @NonNull
    public StartAudioRecordingConfig config;
}
