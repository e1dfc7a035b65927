/*
 * Contract for a control-board model: handling a function click by URL string, listing preview
 * functions, toggling recording and talk-back, snapshots, and reporting device id and live state.
 */
package com.tuya.smart.camera.doorbell.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

import java.util.List;

public interface IControlBoardModel {

    int MSG_GET_CLOUD_SERVIED_SUCC = 2049;
    int MSG_GET_CLOUD_SERVIED_FAIL = 2050;

    void onFuncClick(String funcUrl);

    List<ControlFuncBean> getPreviewFuncList();

    boolean isRecording();

    void stopVideoRecord();

    void startVideoRecord(String path, String fileName);

    void snapShot(String path, String fileName);

    boolean isTalking();

    void stopTalkBack();

    void startTalkBack();

    String getDevId();

    boolean isLive();
}
