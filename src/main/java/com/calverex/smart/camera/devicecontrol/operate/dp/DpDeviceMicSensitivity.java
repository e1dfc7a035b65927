/*
 * Binds mic_sensitivity to MIC_SENSITIVITY_SETTING; the value's type and limits come from the
 * device schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 麦克风灵敏度
 */
public class DpDeviceMicSensitivity extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpDeviceMicSensitivity(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "mic_sensitivity";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.MIC_SENSITIVITY_SETTING;
    }
}
