/*
 * Enum operator for ipc_doorbell_fb; it maps DoorBellFeedbackMode values to dp strings and reports
 * results under IPC_DOORBELL_FEEDBACK.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpDoorbellFeedback extends EnumDpOperator {
    public DpDoorbellFeedback(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_doorbell_fb";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.IPC_DOORBELL_FEEDBACK;
    }

    /**
     * Unlike the other enum operators here, a wrong type does not throw.
     */
    @Override
    protected String foundDpValue(Object value) {
        if (value instanceof DoorBellFeedbackMode) {
            return ((DoorBellFeedbackMode) value).getDpValue();
        }
        // Any non-DoorBellFeedbackMode value, null included, is logged and mapped to an empty
        // string, so the caller receives "" rather than an exception.
        L.error("DpDoorbellFeedback", "foundDpValue failed");
        return "";
    }
}
