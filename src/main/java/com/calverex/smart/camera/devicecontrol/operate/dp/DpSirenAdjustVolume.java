/*
 * Ties the "ipc_siren_volume" schema code to the SIREN_VOLUME action.
 * DpStationDetectionAlarmVolume uses the same schema code but reports under STATION_SIREN_VOLUME,
 * so the two differ only in which action listeners receive.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpSirenAdjustVolume
 */
public class DpSirenAdjustVolume extends BaseDpOperator {

    public DpSirenAdjustVolume(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_siren_volume";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SIREN_VOLUME;
    }
}
