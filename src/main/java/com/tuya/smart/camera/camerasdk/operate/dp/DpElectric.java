/*
 * Binds data point 145 to the ELECTRIC notify action through the two BaseDpOperator overrides.
 * Unlike most sibling operators, it keeps getDpId protected rather than public.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpElectric extends BaseDpOperator {
    public static final String ID = "145";

    public DpElectric(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC;
    }
}
