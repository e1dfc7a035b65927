/*
 * Configures BaseDpOperator for the "station_siren_sound" schema code and reports under
 * STATION_SIREN_SOUND. Unlike DpSirenSound it extends BaseDpOperator rather than EnumDpOperator,
 * so no foundDpValue conversion is defined here.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationDetectionAlarmSound
 */
public class DpStationDetectionAlarmSound extends BaseDpOperator {

    public DpStationDetectionAlarmSound(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "station_siren_sound";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SIREN_SOUND;
    }
}
