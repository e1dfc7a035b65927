/*
 * Stores the latest Wi-Fi signal value for one device and reports it as a WIFI_SIGNAL camera
 * event. It is read-only: values arrive through updateCurValue and go out through notifySuccess.
 * Update before notifying, or the success event carries the initial empty value.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

public class TransferWifiSignal implements IDpOperator {

    private DeviceBean mDevBean;
    /**
     * Fully qualified class name, used as the operator identifier returned by getID.
     */
    public static final String ID = TransferWifiSignal.class.getName();
    /**
     * Last value stored by updateCurValue; sent as the payload of the success event.
     */
    private Object mData = "";

    public TransferWifiSignal(DeviceBean devBean) {
        this.mDevBean = devBean;
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public String getDevId() {
        return mDevBean.getDevId();
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.WIFI_SIGNAL,
                CameraNotifyModel.SUB_ACTION.NONE, mData);

    }

    @Override
    public void notifyFail(String errCode, String errorMsg) {
        CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION
                .WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.NONE, errCode, errorMsg);
    }

    @Override
    public boolean isSupport() {
        // Reported as supported unconditionally, without consulting any device schema.
        return true;
    }


    @Override
    public String generateDps(Object targetValue) {
        // The Wi-Fi signal cannot be written, so this always throws.
        throw new RuntimeException(new Throwable("not support this function."));
    }


    @Override
    public Object getCurValue() {
        // The stored value is exposed only through the success event; reading it here always
        // throws.
        throw new RuntimeException(new Throwable("not support this function."));
    }

    @Override
    public void updateCurValue(Object curValue) {
        mData = curValue;
    }

}
