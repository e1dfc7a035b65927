package com.tuya.smart.android.camera.sdk.callback;

import com.tuya.smart.android.camera.sdk.bean.TYDoorBellCallModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * All callbacks have empty bodies, so subclasses override only the events they need.
 */
public class SyteNoDoorBellObserver {

    public void doorBellCallDidReceivedFromDevice(TYDoorBellCallModel model, DeviceBean deviceBean) {}

    /**
     * @param model 呼叫数据
     * @param isByOther  是否是云端呼叫时，app端取消本次来电
     */
    public void doorBellCallDidCanceled(TYDoorBellCallModel model,boolean isByOther) {}

    /**
     * Unlike cancel, this callback carries no flag; it always means another party answered.
     */
    public void doorBellCallDidAnsweredByOther(TYDoorBellCallModel model) {}

    public void doorBellCallDidHangUp(TYDoorBellCallModel model) {}
}
