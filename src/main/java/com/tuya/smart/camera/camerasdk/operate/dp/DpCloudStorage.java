/*
 * Binds data point "144" to CLOUD_STORAGE; its getCurValue override reads the bean just as the
 * base method does, so it behaves the same, including needing a bean to exist.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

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
    public Object getCurValue() {
        return dpOperateBean.getCurDpValue();
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CLOUD_STORAGE;
    }
}
