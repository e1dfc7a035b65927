/*
 * Holds a required Long asr id and three optional strings for text, translation and recognition
 * output.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SaveRecordTransferRealTimeRecognizeResultParams {
    @NonNull
    public Long asrId;
    @Nullable
    public String text;
    @Nullable
    public String translate;
    @Nullable
    public String asr;
}
