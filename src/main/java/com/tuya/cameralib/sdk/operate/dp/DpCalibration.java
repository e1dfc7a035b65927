/*
 * Binds the base data-point operator to dp id "132" and reports its results as CALIBRATION camera
 * events, using the default SET_STATUS sub-action.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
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
