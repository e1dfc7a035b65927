/*
 * Configures BaseDpOperator for the "current_storage" schema code and reports under
 * STATION_STORAGE_CUR_SET. Only these two lookups are overridden, so value encoding and the
 * sub-action follow the base class.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationStorageCurrentSet
 */
public class DpStationStorageCurrentSet extends BaseDpOperator {

    public DpStationStorageCurrentSet(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "current_storage";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET;
    }
}
