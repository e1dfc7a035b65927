/*
 * Start-recording parameters keyed by contextId; every field but contextId and frameSize has a
 * default, such as an 8000 sample rate, 2 channels and aac.
 */
package com.calverex.smart.plugin.tunirecordingmanager.bean;

import androidx.annotation.NonNull;

public class AudioStart {

    @NonNull
    public String contextId;

    @NonNull
    public Long frameSize;

    @NonNull
    public Integer duration = 60 * 1000;

    @NonNull
    public int sampleRate = 8000;

    @NonNull
    public int numberOfChannels = 2;

    @NonNull
    public Integer encodeBitRate = 48000;

    @NonNull
    public String format = "aac";

    @NonNull
    public String audioSource = "auto";

}
