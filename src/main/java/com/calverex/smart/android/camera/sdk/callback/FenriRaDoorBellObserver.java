/*
 * Observer base class for doorbell call events whose callbacks all have empty bodies, so a
 * subclass overrides only the events it handles; each gets the call model, and the first also gets
 * the device.
 */
package com.calverex.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class FenriRaDoorBellObserver {

    public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel model, DeviceBean deviceBean) {}

    /**
     * @param model 呼叫数据
     * @param isByOther  是否是云端呼叫时，app端取消本次来电
     */
    public void doorBellCallDidCanceled(ThingDoorBellCallModel model,boolean isByOther) {}

    public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel model) {}

    public void doorBellCallDidHangUp(ThingDoorBellCallModel model) {}
}
