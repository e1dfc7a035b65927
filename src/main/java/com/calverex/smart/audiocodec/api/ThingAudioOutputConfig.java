/*
 * Holds the PCM format a decoder is asked to produce, with public fields defaulting to 16000 Hz,
 * one channel, 16-bit little-endian interleaved samples and a frameSize of 0. configWith sets
 * every field from its arguments except frameSize, which it puts back to 0, so a caller who needs
 * a nonzero frame size must assign it on the returned object.
 */
package com.calverex.smart.audiocodec.api;

import androidx.annotation.Keep;

/**
 * 音频输出配置
 */
@Keep
public class ThingAudioOutputConfig {

    /**
     * 采样率
     */
    public int sampleRate = 16000;

    /**
     * 通道数
     */
    public int channels = 1;

    /**
     * 位深度
     */
    public int bitsPerSample = 16;

    /**
     * 字节序
     */
    public ThingAudioEndian endian = ThingAudioEndian.LITTLE;

    /**
     * 是否交错
     */
    public boolean interleaved = true;

    /**
     * 帧大小
     */
    public int frameSize = 0;

    /**
     * 创建配置
     * 
     * @param sampleRate     采样率
     * @param channels       通道数
     * @param bitsPerSample  位深度
     * @param endian         字节序
     * @param interleaved    是否交错
     * @return 配置实例
     */
    public static ThingAudioOutputConfig configWith(int sampleRate, int channels,
                                                     int bitsPerSample, ThingAudioEndian endian,
                                                     boolean interleaved) {
        ThingAudioOutputConfig config = new ThingAudioOutputConfig();
        config.sampleRate = sampleRate;
        config.channels = channels;
        config.bitsPerSample = bitsPerSample;
        config.endian = endian;
        config.interleaved = interleaved;
        // Pins frameSize to the same 0 that a fresh instance already has, because configWith takes
        // no frame size argument.
        config.frameSize = 0;
        return config;
    }

    /**
     * 获取默认配置
     * 
     * @return 默认配置实例
     */
    public static ThingAudioOutputConfig defaultConfig() {
        // Builds a new instance on each call, so a caller can change the fields of the result
        // without touching any other config.
        return new ThingAudioOutputConfig();
    }

    /**
     * 字节序枚举
     */
    @Keep
    public enum ThingAudioEndian {
        // 小端
        LITTLE(0),
        // 大端
        BIG(1);

        /**
         * Integer code for the byte order, LITTLE as 0 and BIG as 1, read through value() rather
         * than through ordinal().
         */
        private final int value;

        ThingAudioEndian(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
