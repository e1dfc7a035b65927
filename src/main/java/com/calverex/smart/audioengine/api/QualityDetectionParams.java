package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量检测参数配置类
 * Quality detection parameter configuration class
 */
@Keep
public class QualityDetectionParams {
    /** 采样率（Hz） Sample rate (Hz) */
    public int sampleRate = 16000;
    /** 声道数 Number of channels */
    public int channels = 1;
    /** 质量检测方法列表 List of quality detection methods */
    public List<QualityDetectionMethod> methods = new ArrayList<QualityDetectionMethod>();
    /** 回调间隔（毫秒） Callback interval (milliseconds) */
    public int callbackIntervalMs = 1000;
    /** 是否启用性能测试 Whether to enable performance testing */
    public boolean enablePerformanceTest = false;
    /** 是否启用详细日志 Whether to enable verbose logging */
    public boolean enableVerboseLog = false;

    /**
     * 构造函数，设置默认的检测方法
     * Constructor, set default detection methods
     */
    public QualityDetectionParams() {
        // WADA_SNR is always in the list, so adding methods keeps it unless the list is cleared.
        methods.add(QualityDetectionMethod.WADA_SNR);
    }
}
