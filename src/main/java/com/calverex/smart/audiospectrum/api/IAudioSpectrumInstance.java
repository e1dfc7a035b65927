package com.calverex.smart.audiospectrum.api;

/**
 * 音频瀑布流实例服务，用来提供播放音频和频谱数据
 */
public interface IAudioSpectrumInstance {

    /**
     * 获取播放源
     */
    String getDataSource();

    /**
     * 播放准备
     * @throws IllegalStateException
     */
    void prepare() throws IllegalStateException, IllegalAccessException;

    /**
     * 开始播放
     */
    void start() throws IllegalAccessException;

    /**
     * 结束播放
     */
    void reset();

    /**
     * 暂停播放
     */
    void pause() throws IllegalAccessException;

    /**
     * 停止播放
     */
    void stop() throws IllegalAccessException;

    /**
     * 循环播放
     */
    void setLooping(boolean loop);

    /**
     *  设置频谱数据 播放失败结束回调
     * @param onAudioDataListener 频谱数据监听
     * @param onPlayErrorListener 播放失败监听
     * @param onPlayCompleteListener 播放结束监听
     */
    void setCallbacks(OnAudioSpectrumData onAudioDataListener, OnAudioPlayFailing onPlayErrorListener, OnAudioPlayCompletion onPlayCompleteListener);


    /**
     * 释放资源
     */
    void release();

    // The older RN audio spectrum module's names: setListeners setCallbacks, getPath getDataSource,
    // resume start.

    default void setListeners(OnAudioSpectrumData onAudioDataListener, OnAudioPlayFailing onPlayErrorListener, OnAudioPlayCompletion onPlayCompleteListener) {
        setCallbacks(onAudioDataListener, onPlayErrorListener, onPlayCompleteListener);
    }

    default String getPath() {
        return getDataSource();
    }

    default void resume() throws IllegalAccessException {
        start();
    }

}
