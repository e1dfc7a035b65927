/*
 * Binds data point "132" to the CALIBRATION action, relying on the base class for schema checks,
 * value caching and success or failure events.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpCalibration extends BaseDpOperator {

    public static final String ID = "132";

    public DpCalibration(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CALIBRATION;
    }
}
