/*
 * Result of stopRecordAndSendAudioData: sample rate, channels, bit depth and codec type, with a
 * path that may be null.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SendAudioResponse {

    @Nullable
    public String path;

    @NonNull
    public Integer sampleRate;

    @NonNull
    public Integer channels;

    @NonNull
    public Integer bitDepth;

    @NonNull
    public Integer codecType;

}
