/*
 * Settings of one video edit: an overlay audio file and the two mixing volumes, whether to drop
 * the audio or the metadata, the detection effect and its model, a time window and the output
 * level.
 */
package com.calverex.smart.transcode.api.bean;

import androidx.annotation.NonNull;

public class Config {

    public String overlayAudioPath;
    public float originAudioVolume = 0.5f;
    public float overlayAudioVolume = 0.5f;
    public boolean removeAudio = false;
    public boolean removeMetadata = true;
    public VideoEffectProcessorType videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;

    public ObjectDetectModelInfo modelInfo;

    /**
     * With the defaults of 0 and Long.MAX_VALUE, the window leaves out no non-negative time at
     * either end.
     */
    public long startTime = 0;
    public long endTime = Long.MAX_VALUE;

    public VideoLevel level = VideoLevel.Level_720_1280_3145;

    @NonNull
    @Override
    public String toString() {
        // Lists every field by name, with the model settings given by their own toString.
        return "Config{" +
                "overlayAudioPath='" + overlayAudioPath + '\'' +
                ", originAudioVolume=" + originAudioVolume +
                ", overlayAudioVolume=" + overlayAudioVolume +
                ", removeAudio=" + removeAudio +
                ", removeMetadata=" + removeMetadata +
                ", videoEffectProcessorType=" + videoEffectProcessorType +
                ", modelInfo=" + modelInfo +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", level=" + level +
                '}';
    }
}
