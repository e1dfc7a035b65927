package com.calverex.smart.audiocodec.api;

import androidx.annotation.Keep;

/**
 * 音频解码器接口
 */
@Keep
public interface ThingAudioDecoderInterface {

    /**
     * 初始化解码器
     *
     * @return 错误码
     */
    int initialize();

    /**
     * 销毁解码器
     *
     * @return 错误码
     */
    int destroy();

    /**
     * 解析文件信息
     * 
     * @param filePath 音频文件路径
     * @return 文件信息，失败返回 null
     */
    ThingAudioFileInfo parseFileInfo(String filePath);

    /**
     * 设置输出配置
     *
     * @param config 输出配置
     * @return 错误码
     */
    int setOutputConfig(ThingAudioOutputConfig config);

    /**
     * 获取输出配置
     *
     * @return 输出配置
     */
    ThingAudioOutputConfig getOutputConfig();

    /**
     * 流式解码音频数据
     *
     * @param data 音频数据
     * @param size 数据长度
     * @return 错误码
     */
    int decodeFromStream(byte[] data, int size);

    /**
     * 从文件解码音频到 PCM
     *
     * @param filePath 音频文件路径
     * @return 错误码
     */
    int decodeFromFile(String filePath);

    /**
     * 停止解码
     *
     * @return 错误码
     */
    int stopDecode();

    /**
     * 检查是否正在解码
     *
     * @return 是否正在解码
     */
    boolean isDecoding();
}
