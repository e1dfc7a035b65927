/*
 * Contract for a control board model: it holds a play mode and a device id, supplies two lists of
 * ControlFuncBean entries, and takes function clicks by string id.
 */
package com.calverex.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.List;

public interface IThingControlBoardModel {

    void setPlayMode(ICameraP2P.PLAYMODE mode);

    boolean isFuncEnabled();

    List<ControlFuncBean> getControlFuncs();

    String getDevId();

    ICameraP2P.PLAYMODE getPlayModeValue();

    List<ControlFuncBean> getBottomFuncs();

    int stateSDCard();

    boolean isRecording();

    void onFuncClick(String funId);
}
