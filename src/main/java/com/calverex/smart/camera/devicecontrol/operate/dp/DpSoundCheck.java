/*
 * Links the "decibel_switch" schema code to the SOUND_SWITCH action. How values are encoded and
 * sent is left to BaseDpOperator, and only the schema code and notify action are supplied here.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @ClassName DpSoundCheck
 */
public class DpSoundCheck extends BaseDpOperator {

    public DpSoundCheck(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "decibel_switch";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SOUND_SWITCH;
    }
}
