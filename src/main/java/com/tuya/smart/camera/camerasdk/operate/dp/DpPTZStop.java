/*
 * Binds data point 116 to the PTZ action, the same action DpPTZ uses for point 119, so the action
 * alone does not tell the two notifications apart.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpPTZStop extends BaseDpOperator {
    public static final String ID = "116";

    public DpPTZStop(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.PTZ;
    }
}
