/*
 * Operator for the preview step, which reports success or failure as PREVIEW/START events for its
 * device. Its ID is its class name, used for lookup by P2PCamOperatorManager. Unlike
 * P2PCamera.notifyStartPreviewSuccess, it sets no monitoring or playback flags.
 */
package com.tuya.cameralib.sdk.operate.p2p;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.cameralib.sdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

public class P2PPreview extends BaseP2POperator {
    public static final String ID = P2PPreview.class.getName();

    public P2PPreview(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(), ACTION.PREVIEW, SUB_ACTION.START);
    }

    @Override
    public void notifyFail(String errorCode, String errorMsg) {
        CameraEventSender.sendFailEvent(getDevId(), ACTION.PREVIEW, SUB_ACTION.START, errorCode, errorMsg);
    }

    @Override
    public String getID() {
        return ID;
    }
}
