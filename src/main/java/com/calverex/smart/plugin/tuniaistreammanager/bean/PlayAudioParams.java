/*
 * Playback request: the audio path with its sample rate, channels, bit depth and codec type, all
 * required, plus an optional pts.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayAudioParams {

    @NonNull
    public String path;

    @NonNull
    public Integer sampleRate;

    @NonNull
    public Integer channels;

    @NonNull
    public Integer bitDepth;

    @NonNull
    public Integer codecType;

    @Nullable
    public Long pts;

}
