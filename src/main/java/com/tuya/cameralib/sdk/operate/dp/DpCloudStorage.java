/*
 * Supplies only the id and the notify action. The device bean goes to BaseDpOperator, which
 * handles support checks, payloads and values for this point.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Data point 144, reported under the CLOUD_STORAGE action.
 */
public class DpCloudStorage extends BaseDpOperator {
    public static final String ID = "144";

    public DpCloudStorage(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CLOUD_STORAGE;
    }
}
