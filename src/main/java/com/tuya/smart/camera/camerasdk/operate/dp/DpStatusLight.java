/*
 * Binds DP 101 to the base DP operator and reports its events under the INDICATOR_LIGHT notify
 * action; DP string generation and everything else are inherited from BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpStatusLight extends BaseDpOperator {
    public final static String ID = "101";

    public DpStatusLight(DeviceBean devBean) {
        super(devBean);

    }
    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT;
    }
}
