/*
 * Ties data point "105" of the given device to the SLEEP notify action. The class supplies only
 * that id and that action to its base operator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSleep extends BaseDpOperator {
    public static final String ID = "105";

    public DpSleep(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SLEEP;
    }
}
