package com.calverex.smart.audiocodec.api;

import androidx.annotation.Keep;

/**
 * 音频编解码常量定义
 */
@Keep
public class ThingAudioCodecConstants {

    /**
     * 错误码枚举
     */
    @Keep
    public enum ThingAudioCodecErrCode {
        // 成功
        SUCCESS(0),
        // 文件不存在
        ERROR_FILE_NOT_FOUND(-1),
        // 不支持的格式
        ERROR_UNSUPPORTED_FORMAT(-2),
        // 文件过大
        ERROR_FILE_TOO_LARGE(-3),
        // 时长过长
        ERROR_DURATION_TOO_LONG(-4),
        // 解码失败
        ERROR_DECODE_FAILED(-5),
        // 参数错误
        ERROR_INVALID_PARAM(-6),
        // 初始化失败
        ERROR_INIT_FAILED(-7);

        /**
         * Stable integer code for this error. SUCCESS is 0 and every failure is negative, so
         * callers can test for a result below zero.
         */
        private final int value;

        ThingAudioCodecErrCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * 音频格式枚举
     */
    @Keep
    public enum ThingAudioFormat {
        // 未知格式
        UNKNOWN(0),
        // MP3 格式
        MP3(1),
        // M4A 格式
        M4A(2),
        // WAV 格式
        WAV(3),
        // AAC 格式
        AAC(4),
        // MP4 文件
        MP4(5),
        // GP3 格式
        GP3(6),
        // MOV 文件
        MOV(7),
        // AVI 文件
        AVI(8),
        // WMA 格式
        WMA(9),
        // AMR 格式
        AMR(10),
        // MPEG 格式
        MPEG(11);

        /**
         * Format code read through value(), not the ordinal. Keep existing numbers unchanged when
         * adding formats.
         */
        private final int value;

        ThingAudioFormat(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
