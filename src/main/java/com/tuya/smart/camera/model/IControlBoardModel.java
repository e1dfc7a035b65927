/*
 * Declares the model behind the camera control board: preview and playback function lists, live
 * view, playback by date, recording and snapshots to a caller-chosen directory and file name,
 * talk-back, bulb control and SD-card state.
 */
package com.tuya.smart.camera.model;

import android.view.SurfaceView;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.base.model.IPanelModel;

import java.util.List;

public interface IControlBoardModel extends IPanelModel {

    int MSG_GET_CLOUD_SERVIED_SUCC = 2049;
    int MSG_GET_CLOUD_SERVIED_FAIL = 2050;

    List<TimePieceBean> getBackDataTimePiece(String s);

    List<ControlFuncBean> getPreviewFuncList();

    List<ControlFuncBean> getPlaybackFuncList();

    void addRecordTimeCount();

    void backDataInquiryByDay(int year, int monthOfYear, int dayOfMonth);

    boolean isCalenderDate();

    /**
     * Date parts are passed as separate year, month-of-year and day-of-month ints.
     */
    boolean isCurrentDataBackDataStart(int year, int monthOfYear, int dayOfMonth);

    boolean isMonitoring();

    boolean isRecording();

    boolean isTalkBacking();

    void onFuncClick(String tag);

    void play(SurfaceView cameraView, String videoDate);

    void playMonitor(SurfaceView cameraView);

    void requestCurrentBackDataTime();

    void requestWifiSignal();

    /**
     * snapShoot and startVideoRecord take the directory and the file name separately; this
     * stopVideoRecord takes no arguments, unlike ICameraOperateMode's version, which takes a type.
     */
    void snapShoot(String dir, String fileName);

    void startTalkBack();

    void startVideoRecord(String dir, String fileName);

    int stateSDCard();

    void stop();

    void stopPlayMonitor();

    void stopTalkBack();

    void stopVideoRecord();

    int getWidth();

    int getHeight();

    void operateBulb();

    boolean isBackPlaying();

    String getCurrentRecordTime();

}
