/*
 * Binds DP 142 to the base DP operator and reports its events under the TEMPERATURE_SIGNAL notify
 * action; DP string generation and everything else are inherited from BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpTemperature extends BaseDpOperator {
    public final static String ID = "142";

    public DpTemperature(DeviceBean devBean) {
        super(devBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.TEMPERATURE_SIGNAL;
    }
}
