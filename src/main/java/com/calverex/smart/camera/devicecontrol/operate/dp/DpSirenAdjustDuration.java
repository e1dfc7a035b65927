/*
 * Maps the "ipc_siren_duration" schema code to the SIREN_DURATION action. Only the schema code and
 * action are overridden, so value encoding and the sub-action come from BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpSirenAdjustDuration
 */
public class DpSirenAdjustDuration extends BaseDpOperator {

    public DpSirenAdjustDuration(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_siren_duration";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SIREN_DURATION;
    }
}
