/*
 * Binds the "sd_umount" schema code to an operator that reports under the SDCARD action with the
 * UMOUNT sub-action. Its results share the SDCARD action with other SD card operators and are told
 * apart by the sub-action.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @ClassName DpSDUmount
 */
public class DpSDUmount extends BaseDpOperator {
    public DpSDUmount(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "sd_umount";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.UMOUNT;
    }
}
