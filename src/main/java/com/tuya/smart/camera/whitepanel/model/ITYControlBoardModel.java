/*
 * Describes the data behind a camera control board: the function lists for its main and bottom
 * areas, the device id, talk, recording and SD card state, the current play mode, and a click hook
 * keyed by action id.
 */
package com.tuya.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.List;

public interface ITYControlBoardModel {

    List<ControlFuncBean> getControlFuncs();

    List<ControlFuncBean> getBottomFuncs();

    String getDevId();

    boolean isTalkSupported();

    boolean isRecording();

    void onFuncClick(String actionId);

    void setPlayMode(ICameraP2P.PLAYMODE mode);

    int stateSDCard();

    ICameraP2P.PLAYMODE getPlayMode();
}
