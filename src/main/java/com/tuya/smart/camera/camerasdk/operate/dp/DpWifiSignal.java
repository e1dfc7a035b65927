/*
 * Binds DP 137 to the base DP operator and reports under the WIFI_SIGNAL action, which
 * TransferWifiSignal also uses; DP string generation and everything else are inherited from
 * BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * WIFI信号
 */
public class DpWifiSignal extends BaseDpOperator {
    public final static String ID = "137";

    public DpWifiSignal(DeviceBean devBean) {
        super(devBean);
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
