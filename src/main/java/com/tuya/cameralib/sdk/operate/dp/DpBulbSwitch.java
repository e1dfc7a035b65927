/*
 * Binds the base data-point operator to dp id "138" and reports its results as BULB camera events,
 * using the default SET_STATUS sub-action.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpBulbSwitch extends BaseDpOperator {
    public static final String ID = "138";

    public DpBulbSwitch(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {

        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {

        return CameraNotifyModel.ACTION.BULB;
    }

}
