/*
 * Binds data point "149" to the WIRELESS_AWAKE action with no sub action. getDpId stays protected,
 * so code outside the hierarchy must refer to this point through the public ID constant.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpWirelessAwake extends BaseDpOperator {
    public static final String ID = "149";

    public DpWirelessAwake(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WIRELESS_AWAKE;
    }
}
