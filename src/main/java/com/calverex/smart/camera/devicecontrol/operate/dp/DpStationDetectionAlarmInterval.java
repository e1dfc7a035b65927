/*
 * Configures BaseDpOperator for the "ipc_alarm_interval" schema code and sends results under the
 * STATION_SIREN_INTERVAL action. The rest of the command flow, including the default sub-action,
 * is inherited unchanged.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationDetectionAlarmInterval
 */
public class DpStationDetectionAlarmInterval extends BaseDpOperator {

    public DpStationDetectionAlarmInterval(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_alarm_interval";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SIREN_INTERVAL;
    }
}
