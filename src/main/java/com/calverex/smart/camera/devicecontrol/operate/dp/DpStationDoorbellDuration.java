/*
 * Configures BaseDpOperator for the "ipc_ring_time" schema code and sends results under the
 * STATION_DOORBELL_DURATION action. Value encoding and the default sub-action are inherited from
 * the base class without change.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationDoorbellDuration
 */
public class DpStationDoorbellDuration extends BaseDpOperator {

    public DpStationDoorbellDuration(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_ring_time";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_DOORBELL_DURATION;
    }
}
