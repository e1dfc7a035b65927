/*
 * Deprecated listener for camera callbacks. They cover channel start and status, definition
 * changes, frames, snapshots, talk, connection failure, muting, and playback enter, start, pause,
 * resume and end. They also cover playback data queries by day or month. Most failures carry an
 * error id or code together with a message.
 */
package com.tuya.smart.camera.camerasdk;

import com.calverex.tutk.OnTutkCameraListener;

import java.util.List;

/**
 * Because the type is deprecated, the compiler warns any new code that implements or uses it.
 */
@Deprecated
public interface OnDelegateCameraListener {

    void onChannel0StartSuccess();

    void onChannel1StartSuccess();

    void onChannelOtherStatus(int type);

    /**
     * Reports whether a definition change succeeded, together with the ORDER_DEFINITION it
     * concerns.
     */
    void onDefinitionStatusCallback(boolean isSuccess, OnTutkCameraListener.ORDER_DEFINITION orderDefinition);

    void onreceiveFrameDataCallback();

    void snapshotCallback(String errorMsg);

    void onPlaybackPauseFail(String errorId, String s);

    void onPlaybackPauseSuccess();


    void onPlaybackResumeFail(String errorId, String s);


    void onPlaybackStartFail(String errorID, String errorMsg);

    void onQueryPlaybackDataFailureByDay(int i, String s);

    void onPlaybackMuteOperateSuccess(int i);

    void onPlaybackEnterFail(String errorId, String s);

    void onPreviewMuteOperateSuccess(int i);

    void connectFail(final String errorId, final String errorMsg);

    void onQueryPlaybackDataFailureByMonth(int i, String s);

    void onPlaybackResumeSuccess();

    void onQueryPlaybackDataSuccessByMonth(int year, int month, List<String> monthList);

    void onSpeakSuccessCallback(boolean success);

    void onSpeakFailueCallback();

    void onPlaybackEnd();

    void onPlaybackStartSuccess();
}
