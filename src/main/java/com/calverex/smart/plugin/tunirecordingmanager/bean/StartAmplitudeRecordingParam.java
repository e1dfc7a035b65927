/*
 * Amplitude-recording parameters; sampleRate and numberOfChannels have defaults, while bitRate and
 * bitWidth stay null unless set.
 */
package com.calverex.smart.plugin.tunirecordingmanager.bean;

import androidx.annotation.NonNull;

public class StartAmplitudeRecordingParam{
    @NonNull
    public int sampleRate = 16000;

    @NonNull
    public int numberOfChannels = 2;

    @NonNull
    public Integer bitRate;

    @NonNull
    public Integer bitWidth;
}
