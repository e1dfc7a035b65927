/*
 * Configures BaseDpOperator for the "storage_format_status" schema code and reports under
 * STATION_SD_FORMAT_STATE. This keeps it apart from the STATION_SD_FORMAT action, which
 * DpStationSDFormat uses for the "storage_format" code.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationSDFormatStatus
 */
public class DpStationSDFormatStatus extends BaseDpOperator {

    public DpStationSDFormatStatus(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "storage_format_status";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SD_FORMAT_STATE;
    }
}
