package com.calverex.smart.audiocodec.api;

import androidx.annotation.Keep;

/**
 * 音频文件信息
 */
@Keep
public class ThingAudioFileInfo {

    /**
     * 音频格式
     */
    public ThingAudioCodecConstants.ThingAudioFormat format;

    /**
     * 格式名称
     */
    public String formatName;

    /**
     * 文件大小
     */
    public long fileSize;

    /**
     * 音频时长
     */
    public long duration;

    /**
     * 采样率
     */
    public int sampleRate;

    /**
     * 通道数
     */
    public int channels;

    /**
     * 比特率
     */
    public int bitRate;
}
