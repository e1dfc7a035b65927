/*
 * Configures BaseDpOperator for the "ipc_doorbell_volume" schema code and sends results under the
 * STATION_DOORBELL_VOLUME action. Only these two values are supplied, and the rest comes from the
 * base class.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationDoorbellVolume
 */
public class DpStationDoorbellVolume extends BaseDpOperator {

    public DpStationDoorbellVolume(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_doorbell_volume";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_DOORBELL_VOLUME;
    }
}
