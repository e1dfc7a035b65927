package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

/**
 * 语音检测器接口
 * 提供语音活动检测(VAD)、声学事件检测(AED)和唤醒词检测(KWS)功能
 * Voice detector interface
 * Provides voice activity detection(VAD), acoustic event detection(AED)
 * and keyword spotting(KWS) functionality
 * 
 */
@Keep
public interface ThingVoiceDetectorInterface {

    /**
     * Overloads add tuning parameters in growing sets; chunk sizes are in milliseconds.
     */
    public int initialize(int sampleRate, int channels, int chunkInSizeMs, int chunkOutSizeMs);

    public int initialize(int sampleRate, int channels, int chunkInSizeMs, int chunkOutSizeMs,
                          int frameLength, int hopLength);

    public int initialize(int sampleRate, int channels, int chunkInSizeMs, int chunkOutSizeMs,
                          int frameLength, int hopLength, int outLength,  int needNrm) ;
    /**
     * 初始化语音检测器
     * 
     * @param licensePath 授权文件路径
     * @return 0表示成功，非0表示错误码
     * 
     * Initialize voice detector
     * 
     * @param licensePath Authorization file path
     * @return 0 for success, non-0 for error code
     */
    public int initialize(String licensePath);

    /**
     * This overload has no sample rate or channel count, and its chunkInSizeMs comes first.
     */
    public int initialize(int chunkInSizeMs, int nearSide, int uplinkMute, int frameLength,
                          int outLength, int needNrm, int overlapLength) ;


    /**
     * 创建语音检测器实例
     * 
     * @return 0表示成功，非0表示错误码
     * 
     * Create voice detector instance
     * 
     * @return 0 for success, non-0 for error code
     */
    public int create();
    
    /**
     * 启动检测器
     * 
     * @param listener 检测结果监听器
     * @return 0表示成功，非0表示错误码
     * 
     * Start detector
     * 
     * @param listener Detection result listener
     * @return 0 for success, non-0 for error code
     */
    public int start(ThingVoiceDetectorListener listener);

    
    /**
     * 停止检测器
     * 
     * @return 0表示成功，非0表示错误码
     * 
     * Stop detector
     * 
     * @return 0 for success, non-0 for error code
     */
    public int stop();
    
    /**
     * 启动播放
     * 
     * @param listener 播放状态监听器
     * @return 0表示成功，非0表示错误码
     * 
     * Start playback
     * 
     * @param listener Playback state listener
     * @return 0 for success, non-0 for error code
     */
    public int startPlayback(ThingPlayerListener listener);

    
    /**
     * 停止播放
     * 
     * @return 0表示成功，非0表示错误码
     * 
     * Stop playback
     * 
     * @return 0 for success, non-0 for error code
     */
    public int stopPlayback();

    
    
    /**
     * 销毁语音检测器实例
     * 
     * @return 0表示成功，非0表示错误码
     * 
     * Destroy voice detector instance
     * 
     * @return 0 for success, non-0 for error code
     */
    public int destroy();
    
    
    /**
     * 启用音频算法配置
     * 
     * @param literalConfig 字符串类型的算法配置参数
     * @return 0表示成功，非0表示错误码
     * 
     * Enable audio algorithm configuration
     * 
     * @param literalConfig String type algorithm configuration parameters
     * @return 0 for success, non-0 for error code
     */
    public int enableAudioArichmetic(String literalConfig);

}
