/*
 * Configures BaseDpOperator for the "storage_format" schema code and reports under
 * STATION_SD_FORMAT. The format state is reported separately by DpStationSDFormatStatus under
 * STATION_SD_FORMAT_STATE.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationSDFormat
 */
public class DpStationSDFormat extends BaseDpOperator {

    public DpStationSDFormat(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "storage_format";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SD_FORMAT;
    }
}
