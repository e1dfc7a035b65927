/*
 * Operator for the "decibel_sensitivity" schema code that accepts only SoundSensitivityMode
 * values. Each mode is unwrapped to its DP value before the inherited encoding runs.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @ClassName DpSoundSensitivity
 */
public class DpSoundSensitivity extends BaseDpOperator {

    public DpSoundSensitivity(CameraDeviceBean device) {
        super(device);
    }

    @Override
    public String getDps(Object value) {
        // A mode is unwrapped to its DP value and passed to the base encoder. Any other type, null
        // included, yields an empty string instead of a command.
        if (value instanceof SoundSensitivityMode) {
            return super.getDps(((SoundSensitivityMode) value).getDpValue());
        }
        return "";
    }

    @Override
    protected String getSchemaCode() {
        return "decibel_sensitivity";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SOUND_SENSITIVITY;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getSubAction() {
        return super.getSubAction();
    }
}
