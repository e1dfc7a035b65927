/*
 * Binds DP 160 to the base DP operator and reports its events under the TOCO_DEVICE_VOLUME notify
 * action; DP string generation and everything else are inherited from BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Toco设备音量
 */
public class DpTocoDeviceVolume extends BaseDpOperator {
    public final static String ID = "160";

    public DpTocoDeviceVolume(DeviceBean devBean) {
        super(devBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.TOCO_DEVICE_VOLUME;
    }

}
