package com.calverex.smart.audiocodec.api;

import androidx.annotation.Keep;

/**
 * 音频解码器监听接口
 */
@Keep
public interface ThingAudioDecoderListener {

    /**
     * 解码完成回调
     */
    void onComplete();

    /**
     * 解码错误回调
     * 
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 收到解码后的 PCM 数据回调
     * 
     * @param pcmData PCM 音频数据
     */
    void onPCMDataReceived(byte[] pcmData);

    /**
     * 解码进度回调
     * 
     * @param percent         当前进度
     * @param decodedDuration 已解码时长
     * @param totalDuration   总时长
     */
    void onProgress(int percent, long decodedDuration, long totalDuration);
}
