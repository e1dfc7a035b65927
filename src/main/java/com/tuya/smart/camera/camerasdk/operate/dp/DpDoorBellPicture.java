/*
 * Binds data point "154" to DOOR_BELL_PICTURE. The base constructor singles out this class: it
 * counts as supported when the schema has the dp even if the device reports no current value, and
 * the bean is then built from a null value.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpDoorBellPicture extends BaseDpOperator {

    public static final String ID = "154";

    public DpDoorBellPicture(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    public Object getCurValue() {
        return super.getCurValue();
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_PICTURE;
    }
}
