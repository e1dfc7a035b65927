/*
 * Operator for the connection stage that reports its outcome as CONNECT/START success or failure
 * events for the device.
 */
package com.tuya.smart.camera.camerasdk.operate.p2p;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

public class P2PConnect extends BaseP2POperator {

    /**
     * The fully qualified class name serves as the lookup key in
     * P2PCamOperatorManager.findOperatorByID.
     */
    public final static String ID = P2PConnect.class.getName();

    public P2PConnect(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START);
    }

    @Override
    public void notifyFail(String action, String subAction) {
        // action and subAction are passed through as the failure detail after the fixed
        // CONNECT/START pair.
        CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, action, subAction);
    }

    @Override
    public String getID() {
        return ID;
    }
}
