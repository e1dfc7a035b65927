package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

/**
 * 质量检测方法枚举
 * Quality detection method enum
 */
@Keep
public enum QualityDetectionMethod {
    /** WADA信噪比 WADA Signal-to-Noise Ratio */
    WADA_SNR(0),
    /** 语音调制频谱比 Speech Modulation Spectral Ratio */
    SRMR(1),
    /** 短时客观可懂度 Short-Time Objective Intelligibility */
    STOI(10),
    /** 感知语音质量评估 Perceptual Evaluation of Speech Quality */
    PESQ(11),
    /** 数字语音质量测量 Digital Speech Quality Measure */
    DNSMOS(20),
    /** 非侵入式语音质量和自然度评估 Non-Intrusive Speech Quality and Naturalness Assessment */
    NISQA(21);

    /**
     * Values are sparse (0, 1, 10, 11, 20, 21), so look them up with fromValue rather than by
     * ordinal.
     */
    private final int value;

    QualityDetectionMethod(int value) {
        this.value = value;
    }

    /**
     * 获取方法数值
     * Get method value
     *
     * @return int 方法数值
     */
    public int getValue() {
        return value;
    }

    /**
     * 根据数值获取对应的检测方法，未匹配时返回 WADA_SNR
     * Get detection method by value, WADA_SNR if none matches
     *
     * @param value 方法数值
     * @return QualityDetectionMethod 质量检测方法枚举
     */
    public static QualityDetectionMethod fromValue(int value) {
        for (QualityDetectionMethod method : values()) {
            if (method.value == value) {
                return method;
            }
        }
        // Unknown values fall back silently to WADA_SNR instead of failing; e.g. fromValue(2)
        // returns WADA_SNR.
        return WADA_SNR;
    }
}
