package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.callback.QualityScoresCallback;

import java.nio.ByteBuffer;

/**
 * 音频质量检测器接口
 * 提供音频质量分析功能
 * Audio quality detector interface
 * Provides audio quality analysis functionality
 * 
 */
@Keep
public interface ThingAudioQualityInterface {
    
    /**
     * 初始化质量检测器
     * 
     * @param params 检测参数配置
     * @param callback 质量评分回调
     * @return 0表示成功，非0表示错误码
     * 
     * Initialize quality detector
     * 
     * @param params Detection parameter configuration
     * @param callback Quality scores callback
     * @return 0 for success, non-0 for error code
     */
    public int initialize(QualityDetectionParams params, QualityScoresCallback callback);
    
    /**
     * 添加音频数据进行质量检测
     * 
     * @param inputBuffer 输入音频数据缓冲区
     * @param inputFormat 输入格式
     * @param outputBuffer 输出音频数据缓冲区
     * @param outputFormat 输出格式
     * @return 0表示成功，非0表示错误码
     * 
     * Add audio data for quality detection
     * 
     * @param inputBuffer Input audio data buffer
     * @param inputFormat Input format
     * @param outputBuffer Output audio data buffer
     * @param outputFormat Output format
     * @return 0 for success, non-0 for error code
     */
    public int addAudioData(ByteBuffer inputBuffer, int inputFormat,
                           ByteBuffer outputBuffer, int outputFormat);
    
    /**
     * 重置检测器缓冲区
     * Reset detector buffer
     */
    public void reset();
    
    /**
     * 销毁资源
     * Destroy resources
     */
    public void destroy();
}
