/*
 * Binds DP 139 to the base DP operator and reports its events under the SOUND_SENSITIVITY notify
 * action, the same action DpSoundSensitivity returns; everything else is inherited from
 * BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSoundCheck extends BaseDpOperator {
    public final static String ID = "139";

    public DpSoundCheck(DeviceBean devBean) {
        super(devBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SOUND_SENSITIVITY;
    }
}
