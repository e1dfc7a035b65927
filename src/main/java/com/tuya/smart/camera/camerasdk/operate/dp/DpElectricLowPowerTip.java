/*
 * Binds data point 147 to the ELECTRIC_LOW_POWER_TIP notify action through the two BaseDpOperator
 * overrides. Like DpElectric and DpElectricMode, it keeps getDpId protected rather than public.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpElectricLowPowerTip extends BaseDpOperator {
    public static final String ID = "147";

    public DpElectricLowPowerTip(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP;
    }
}
