/*
 * Enum operator for doorbell_ring_exist; it maps DoorBellRingMode values to dp strings and reports
 * results under DOOE_BELL_RING_EXIST_STATUS.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpDoorBellRingExistStatus extends EnumDpOperator {
    public DpDoorBellRingExistStatus(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "doorbell_ring_exist";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS;
    }

    /**
     * Only a DoorBellRingMode yields a dp string; any other object, null included, throws a
     * RuntimeException, so callers must pass the matching mode type.
     */
    @Override
    protected String foundDpValue(Object value) {
        if (value instanceof DoorBellRingMode) {
            return ((DoorBellRingMode) value).getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
    }
}
