/*
 * Reuses the "ipc_siren_volume" schema code that DpSirenAdjustVolume also uses, but reports
 * results under STATION_SIREN_VOLUME. Listeners for station siren volume receive them, and
 * encoding comes from BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationDetectionAlarmVolume
 */
public class DpStationDetectionAlarmVolume extends BaseDpOperator {

    public DpStationDetectionAlarmVolume(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_siren_volume";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SIREN_VOLUME;
    }
}
