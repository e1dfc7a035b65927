/*
 * Binds DP 140 to the base DP operator and overrides DP generation so that only a
 * SoundSensitivityMode becomes a DP string, built from its getDpValue.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 声音灵敏度
 */
public class DpSoundSensitivity extends BaseDpOperator {
    public final static String ID = "140";

    public DpSoundSensitivity(DeviceBean devBean) {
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

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        // Defers to the base sub-action, so behaviour is the same as not overriding it.
        return super.getNotifySubAction();
    }

    @Override
    public String generateDps(Object data) {
        return data instanceof SoundSensitivityMode ?
                dpOperateBean.getDps(((SoundSensitivityMode) data).getDpValue()) : "";
    }
}
