/*
 * Binds data point 146 to the ELECTRIC_MODE action through BaseDpOperator overrides and does not
 * override the sub action. Its id sits between DpElectric (145) and DpElectricLowPowerTip (147).
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpElectricMode extends BaseDpOperator {
    public static final String ID = "146";

    public DpElectricMode(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE;
    }
}
