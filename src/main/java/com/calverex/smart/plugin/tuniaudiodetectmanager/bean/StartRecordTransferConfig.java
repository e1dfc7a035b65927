/*
 * Combines the channel and timeouts of StartRecordConfig with the 3A, agent, translation and tts
 * settings of StartAudioRecordingConfig; StartRecordTransferParams pairs it with a device id.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StartRecordTransferConfig {
    @NonNull
    public Integer recordType;
    @Nullable
    public RecordTransfer3AConfig recordTransfer3Aconfig;
    @NonNull
    public Integer recordChannel;
    @NonNull
    public Integer dataTimeout;
    @NonNull
    public Integer controlTimeout;
    @Nullable
    public String agentId;
    @NonNull
    public boolean needTranslate;
    @Nullable
    public String originalLanguage;
    @Nullable
    public String targetLanguage;
    @NonNull
    public boolean needTts;
    @NonNull
    public Integer f2fChannel;
    @Nullable
    public Integer ttsEncode;
    /**
     * transferType is marked non-null here but is nullable in StartAudioRecordingConfig.
     */
    @NonNull
    public Integer transferType;
    @Nullable
    public TtsConfig ttsConfig;
}
