/*
 * Binds data point "137" to WIFI_SIGNAL with no sub action or conversion. getDpId is public here,
 * so code holding an instance can read the id as well as the ID constant.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpWifiSignal extends BaseDpOperator {
    public static final String ID = "137";

    public DpWifiSignal(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WIFI_SIGNAL;
    }
}
