/*
 * Enum operator for data point 151 under the RECORD_MODEL action. RecordMode values are turned
 * into device strings, and getDpId stays protected, as in the electric operators.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 录制模式
 */
public class DpRecordModel extends EnumDpOperator {
    public static final String ID = "151";

    public DpRecordModel(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.RECORD_MODEL;
    }

    /**
     * Any argument that is not a RecordMode, including null, throws a RuntimeException before any
     * conversion, so nothing is returned for it.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        if (!(modeObject instanceof RecordMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((RecordMode) modeObject).getDpValue();
    }
}
