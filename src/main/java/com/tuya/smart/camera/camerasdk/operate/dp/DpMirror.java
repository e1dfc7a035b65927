/*
 * Binds data point 103 to the FRAME_DIRECTION notify action, so changes on this point arrive under
 * that action rather than one named for mirroring. Only the id and the action are overridden.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMirror extends BaseDpOperator {
    public static final String ID = "103";

    public DpMirror(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION;
    }
}
