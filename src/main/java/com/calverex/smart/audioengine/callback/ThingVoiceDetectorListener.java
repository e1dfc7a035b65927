package com.calverex.smart.audioengine.callback;

import androidx.annotation.Keep;

/**
 * 检测的事件回调。
 */
@Keep
public interface ThingVoiceDetectorListener {
    /**
     * 检测到vad 事件。
     */
    void onVoiceDetected();

    /**
     * 检测到语音数据。
     * @param buffer  字节数组
     * @param bufferSize 数据大小
     * @param confidence 置信度
     */
    void onVoiceData(byte[] buffer, int bufferSize, int confidence);

    /**
     * 结束检测的事件。
     */
    void onVoiceEnd();

    /**
     * 测试模式下计算结束
     */
    void onReachedFileEnd();
    /**
     * 唤醒引擎错误回调
     */
    void onErrorHappened(int result);
}
