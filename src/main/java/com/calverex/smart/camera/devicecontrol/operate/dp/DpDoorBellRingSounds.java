/*
 * Enum operator for chime_ring_tune; it maps DoorBellRingSoundsMode values to dp strings and
 * reports results under DOOR_BELL_RING_SOUNDS_SELECT.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpDoorBellRingSounds extends EnumDpOperator {
    public DpDoorBellRingSounds(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "chime_ring_tune";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT;
    }

    /**
     * Only a DoorBellRingSoundsMode yields a dp string; any other object, null included, throws a
     * RuntimeException, so callers must pass the matching mode type.
     */
    @Override
    protected String foundDpValue(Object value) {
        if (value instanceof DoorBellRingSoundsMode) {
            return ((DoorBellRingSoundsMode) value).getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
    }
}
