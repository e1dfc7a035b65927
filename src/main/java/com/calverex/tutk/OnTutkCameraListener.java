/*
 * Declares the callbacks through which a listener learns of connection results, definition
 * switching, frame and channel events, playback entry and control outcomes, mute changes and audio
 * output. Failures arrive as a string error code with a message, while successes carry a channel
 * number, a flag or nothing.
 */
package com.calverex.tutk;

public interface OnTutkCameraListener {
    /**
     * No Parameters CallBack function
     */
    void connectSuccess();
    void connectFail(String errorCode, String errorMsg);
    void disconnected(String errorCode, String errorMsg);
    /**
     * success tells whether the switch to definition worked, so a failed switch still reports the
     * definition that was asked for.
     */
    void onDefinitionStatusCallback(boolean success, ORDER_DEFINITION definition);
    void onDefinitionChangeCallback();
    void onreceiveFrameDataCallback();
    void onStartChannelCallback(int channel);
    /**
     * Playback query results are handed over as raw bytes, left for the listener to parse.
     */
    void onQueryPlaybackDataByDay(byte[] data);
    void onQueryPlaybackDataByMonth(byte[] data);
    void onPlaybackEnterFail(String errorCode, String errorMsg);
    void onPlaybackEnterSuccess(int channel);
    void onPlaybackEnd();
    void onChannelStartSuccess(int channel);
    void onPlaybackStartSuccess();
    void onPlaybackStartFail(String errorCode, String errorMsg);
    void onPlaybackPauseSuccess();
    void onPlaybackPauseFail(String errorCode, String errorMsg);
    void onPlaybackResumeSuccess();
    void onPlaybackResumeFail(String errorCode, String errorMsg);
    void onPlaybackMuteOperateSuccess(boolean mute);
    void onPlaybackMuteOperateFail(boolean mute, String errorCode, String errorMsg);
    void onChannelOtherStatus(int status);

    void onAudioOutFormat(int formatType, int reserve1, int reserve2);
    void onDidRecvAudioOutput(byte[] audioData, int offset, int length);
    void onDidSendAudioOutput(byte[] audioData, int offset, int length, int playBackPts);

    /**
     * Gives each definition level a number through getValue: NORMAL is 0 and HD is 1.
     */
    public enum ORDER_DEFINITION {
        NORMAL(0), HD(1);
        int value;
        ORDER_DEFINITION(int value) {
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }
}
