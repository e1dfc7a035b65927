/*
 * Handles the "ipc_video_layout" schema code through EnumDpOperator, reports under VIDEO_LAYOUT,
 * and accepts only VideoLayoutMode values.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpVideoLayout
 */
public class DpVideoLayout extends EnumDpOperator {

    public DpVideoLayout(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_video_layout";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.VIDEO_LAYOUT;
    }

    @Override
    protected String foundDpValue(Object value) {
        // Only a VideoLayoutMode is turned into its DP value. Any other type, or null, raises an
        // unchecked RuntimeException, so callers must pass a mode.
        if (value instanceof VideoLayoutMode) {
            return ((VideoLayoutMode) value).getDpValue();
        }

        throw new RuntimeException(new Throwable("segment fault."));
    }

}
