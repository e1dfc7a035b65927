/*
 * Same fields and defaults as AudioInitParams: a 16000 sample rate, 0 channels and a bit depth of
 * 16.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.Nullable;

public class InitAudioParams {

    @Nullable
    public Integer sampleRate = 16000;

    @Nullable
    public Integer channels = 0;

    @Nullable
    public Integer bitDepth = 16;

}
