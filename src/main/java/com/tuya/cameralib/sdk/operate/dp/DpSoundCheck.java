/*
 * Binds data point "139" to SOUND_SENSITIVITY, the same action DpSoundSensitivity (140) uses.
 * Neither sets its own sub action, so the action alone cannot tell them apart.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSoundCheck extends BaseDpOperator {
    public static final String ID = "139";

    public DpSoundCheck(DeviceBean deviceBean) {
        super(deviceBean);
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
