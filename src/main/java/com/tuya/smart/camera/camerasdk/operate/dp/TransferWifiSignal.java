/*
 * Holds a Wi-Fi signal value set through updateCurValue and reports it under the WIFI_SIGNAL
 * action through CameraEventSender, with no DP behind it: generateDps throws, and min and max are
 * both 0.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * WIFI信号，值由 updateCurValue 更新，不生成DP
 */
public class TransferWifiSignal implements IDpOperator {
    /**
     * The ID is the fully qualified class name rather than a numeric DP ID of the kind the Dp
     * operators use.
     */
    public final static String ID = TransferWifiSignal.class.getName();

    /**
     * Starts as an empty string, so getCurValue and notifySuccess send it until updateCurValue
     * runs; a null passed there is stored as it is.
     */
    private Object mData = "";
    private DeviceBean mDevBean;

    public TransferWifiSignal(DeviceBean devBean) {
        mDevBean = devBean;
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(),
                CameraNotifyModel.ACTION.WIFI_SIGNAL,
                CameraNotifyModel.SUB_ACTION.NONE,
                mData);
    }

    @Override
    public void notifyFail(String errorCode, String errorMsg) {
        CameraEventSender.sendFailEvent(getDevId(),
                CameraNotifyModel.ACTION.WIFI_SIGNAL,
                CameraNotifyModel.SUB_ACTION.NONE,
                errorCode,
                errorMsg);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public String getDevId() {
        return mDevBean.getDevId();
    }

    /**
     * Always throws, so this operator must not be handed to code that builds DP strings.
     */
    @Override
    public String generateDps(Object value) {
        throw new RuntimeException(new Throwable("not support this function."));
    }

    @Override
    public int getMin() {
        return 0;
    }

    @Override
    public int getMax() {
        return 0;
    }

    @Override
    public Object getCurValue() {
        return mData;
    }

    @Override
    public void updateCurValue(Object obj) {
        mData = obj;
    }
}
