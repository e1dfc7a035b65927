/*
 * Binds data point 117 to SDCARD with the PROGRESS sub action, the counterpart of DpSDFormat on
 * point 111.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSDFormatStatus extends BaseDpOperator {
    public static final String ID = "117";

    public DpSDFormatStatus(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    /**
     * Building a dps payload for this point always throws, so values on point 117 cannot be set
     * through this operator.
     */
    @Override
    public String generateDps(Object value) {
        throw new RuntimeException(new Throwable("none support this dps."));
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.PROGRESS;
    }
}
