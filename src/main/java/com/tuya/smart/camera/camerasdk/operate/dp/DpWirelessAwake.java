/*
 * Binds DP 149 to the base DP operator and reports its events under the WIRELESS_AWAKE notify
 * action, with the rest inherited from BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 无线唤醒
 */
public class DpWirelessAwake extends BaseDpOperator {

    public final static String ID = "149";

    public DpWirelessAwake(DeviceBean devBean) {
        super(devBean);
    }

    /**
     * Protected here, so only same-package code and subclasses can call it.
     */
    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WIRELESS_AWAKE;
    }
}
