/*
 * Binds chime_ring_volume to DOOR_BELL_RING_VOLUME; the value's type and limits come from the
 * device schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpDoorBellRingVolume extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpDoorBellRingVolume(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "chime_ring_volume";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME;
    }

}
