/*
 * Recorder setup holding only a sample rate, which defaults to 16000.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.Nullable;

public class RecordInitParams {

    @Nullable
    public Integer sampleRate = 16000;
}
