/*
 * Binds device data point "145" to the ELECTRIC notify action. Every other behaviour comes from
 * BaseDpOperator.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpElectric extends BaseDpOperator {
    public static final String ID = "145";

    public DpElectric(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC;
    }
}
