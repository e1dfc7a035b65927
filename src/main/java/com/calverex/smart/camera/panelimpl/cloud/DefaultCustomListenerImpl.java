/*
 * Default listener supplying fixed data-point codes: one OSD code for the motion detection check
 * in attachMV, and three codes where any supported one enables AOV.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public class DefaultCustomListenerImpl extends ICameraStorageCustomListener {
    public DefaultCustomListenerImpl(String devId) {
        super(devId);
    }

    @Override
    public String getOsdCode() {
        return "ipc_float_osd";
    }

    @Override
    public String[] getDpCodesForAOVModeSupported() {
        final String[] dpCodes = {"record_mode_aov_switch", "record_aov_mode", "record_aov_mode_customize"};

        return dpCodes;
    }
}
