/*
 * Station counterpart of DpSDUmount that binds the "storage_umount" schema code to the
 * STATION_SD_UMOUNT action. Here the unmount is its own top-level action rather than a sub-action
 * under SDCARD.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpStationSDUmount
 */
public class DpStationSDUmount extends BaseDpOperator {

    public DpStationSDUmount(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "storage_umount";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SD_UMOUNT;
    }
}
