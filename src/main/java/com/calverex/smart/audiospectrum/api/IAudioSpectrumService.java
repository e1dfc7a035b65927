package com.calverex.smart.audiospectrum.api;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 音频频谱服务，用以提供音频瀑布流Analyzer实例
 */
public interface IAudioSpectrumService {

    /**
     * 创建实例从已有的MediaPlayer中构建
     * @param context 上下文
     * @param mediaPlayer 已有的音频播放器
     * @return 音频谱实例
     */
    IAudioSpectrumInstance createInstanceFromPlayer(Context context,MediaPlayer mediaPlayer);
    
    /**
     * 创建实例从已有播放地址构建
     * @param context 上下文
     * @param path 音频地址
     * @return 音频谱实例
     */
    IAudioSpectrumInstance createInstanceFromPath(Context context, String path);
}
