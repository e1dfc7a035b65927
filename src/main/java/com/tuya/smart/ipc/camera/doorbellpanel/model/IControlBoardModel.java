/*
 * Declares what a control board needs from its model: the function list, click handling by key,
 * talk and record state, and the device id.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

import java.util.List;

public interface IControlBoardModel {
    public List<ControlFuncBean> getControlFuncs();

    public void onFuncClick(String funcKey);

    public boolean isTalking();

    public boolean isRecording();

    public String getDevId();
}
