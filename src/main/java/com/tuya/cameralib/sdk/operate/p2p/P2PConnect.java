/*
 * Operator for the connect step, which reports success or failure as CONNECT/START events for the
 * device it was built with. Its ID is its class name, the key P2PCamOperatorManager matches in
 * findOperatorByID. It sends events only and keeps no state, unlike
 * P2PCamera.notifyConnectSuccess.
 */
package com.tuya.cameralib.sdk.operate.p2p;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.cameralib.sdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 连接的operator
 */
public class P2PConnect extends BaseP2POperator {
    public static final String ID = P2PConnect.class.getName();

    public P2PConnect(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(), ACTION.CONNECT, SUB_ACTION.START);
    }

    @Override
    public void notifyFail(String errorCode, String errorMsg) {
        CameraEventSender.sendFailEvent(getDevId(), ACTION.CONNECT, SUB_ACTION.START, errorCode, errorMsg);
    }

    @Override
    public String getID() {
        return ID;
    }
}
