/*
 * Gathers recording start settings: record type, source and business codes, optional 3A and tts
 * configs, an agent id, translation languages, a channel and several primitive feature flags that
 * default to false. StartAudioRecordingParams pairs it with a device id.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StartAudioRecordingConfig {
    @NonNull
    public Integer recordType;
    @Nullable
    public RecordTransfer3AConfig recordTransfer3Aconfig;
    @NonNull
    public Integer audioSource;
    @NonNull
    public Integer businessType;
    @Nullable
    public String agentId;
    @NonNull
    public boolean startLiving;
    @NonNull
    public boolean needAutoRecognize;
    @NonNull
    public boolean needTranslate;
    @Nullable
    public String originalLanguage;
    @Nullable
    public String targetLanguage;
    @NonNull
    public boolean needTts;
    @NonNull
    public boolean needAmplitude;
    @NonNull
    public boolean needAsr;
    @NonNull
    public Integer f2fChannel;
    /**
     * ttsEncode also exists inside TtsConfig, where it is non-null, so one instance can carry two
     * encode values.
     */
    @Nullable
    public Integer ttsEncode;
    @Nullable
    public Integer transferType;
    @Nullable
    public TtsConfig ttsConfig;
}
