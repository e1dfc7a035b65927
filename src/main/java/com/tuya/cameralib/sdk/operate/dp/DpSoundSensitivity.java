/*
 * Binds data point "140" to SOUND_SENSITIVITY. It converts SoundSensitivityMode values in its own
 * generateDps rather than extending EnumDpOperator.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.mode.SoundSensitivityMode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSoundSensitivity extends BaseDpOperator {
    public static final String ID = "140";

    public DpSoundSensitivity(DeviceBean deviceBean) {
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

    @Override
    public String generateDps(Object value) {
        // A SoundSensitivityMode is turned into its dp string and handed to dpOperateBean.getDps.
        // Any other value, null included, returns an empty string instead of throwing, unlike the
        // enum operators.
        if (value instanceof SoundSensitivityMode) {
            return dpOperateBean.getDps(((SoundSensitivityMode) value).getDpValue());
        } else {
            return "";
        }
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        // Returns the base default unchanged, which is the same as not overriding it.
        return super.getNotifySubAction();
    }
}
