package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Restarts the device when set to true. Data point 162 (an id chosen here), reported under the DEVICE_RESTART action.
 */
public class DpRestartDevice extends BaseDpOperator {
    public static final String ID = "162";

    public DpRestartDevice(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DEVICE_RESTART;
    }
}
