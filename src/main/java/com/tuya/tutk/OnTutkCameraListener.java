/*
 * Callbacks that a camera controller reports through. They cover connection state, per-channel
 * start and talk status, audio received, sent and its output format, definition changes, the
 * result of each playback operation (enter, start, mute, pause, resume, end), and playback data
 * queried by month or day as raw byte responses. Each failure callback carries a pair of strings
 * beside the operation's own arguments. The interface declares no behaviour; implementers decide
 * what each call does.
 */
package com.tuya.tutk;

/**
 * tutk camera Ctrl 的监听器：回调处理回放和监控业务
 */
public interface OnTutkCameraListener {
    void connectSuccess();
    /**
     * The status and tips strings are passed through as given; no codes are defined here.
     */
    void connectFail(String status, String tips);
    void disconnected(String status, String tips);

    /**
     * 用于多 channel 的回调处理
     */
    void onStartChannelCallback(int sessionChannel);

    /**
     * 视频流切换的回调
     */
    void onreceiveFrameDataCallback();

    /***
     * 音频采集数据流回调
     */
    void onDidRecvAudioOutput(byte[] pcm, int len, int sessionChannel);

    /**
     * Like the receive callback, but with an added int status for the send.
     */
    void onDidSendAudioOutput(byte[] pcm, int len, int sessionChannel, int status);

    /**
     * Reports the audio output's sample rate and channel count for a channel index.
     */
    void onAudioOutFormat(int channelIndex, int sampleRate, int channelnum);

    /**
     * 开启对讲 channel 已经开启
     */
    void onChannelStartSuccess(int sessionChannel);

    /**
     * 开启对讲 channel 由其他用户打开, 这边不允许开启
     */
    void onChannelOtherStatus(int sessionChannel);

    /**
     * 码率切换的回调
     *
     * @param isHDDefinition: true 标清 或 高清, false 自适应
     */
    void onDefinitionStatusCallback(boolean isHDDefinition, ORDER_DEFINITION orderDefinition);

    /**
     * 码率切换的回调
     */
    void onDefinitionChangeCallback();

    /**
     * 回放进入成功
     */
    void onPlaybackEnterSuccess(int channel);

    void onPlaybackEnterFail(String s, String msg);

    void onPlaybackStartSuccess();

    void onPlaybackStartFail(String s, String msg);

    void onPlaybackMuteOperateSuccess(boolean isMute);

    void onPlaybackMuteOperateFail(boolean isMute, String s, String msg);

    void onPlaybackPauseSuccess();

    void onPlaybackPauseFail(String s, String msg);

    void onPlaybackResumeSuccess();

    void onPlaybackResumeFail(String s, String msg);

    void onPlaybackEnd();

    /**
     * 通过月请求回放数据
     */
    void onQueryPlaybackDataByMonth(byte[] busiResp);

    /**
     * 通过天请求回放数据(实现对模式视频不同, 云视频, 本地视频等)
     */
    void onQueryPlaybackDataByDay(byte[] busiResp);

    /**
     * The definition requested; getValue gives NORMAL as 0 and HD as 1.
     */
    enum ORDER_DEFINITION {
        NORMAL(0),
        HD(1);

        /**
         * A public, non-final field, so a caller can change a constant's value at run time.
         */
        public int value;

        ORDER_DEFINITION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
