package com.calverex.smart.commonbiz;

import android.text.TextUtils;

import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The list display of a camera's sub-devices: a device under a parent (an NVR's channel) can be
 * shown in the list, and each of its fields is shown.
 */
public class IpcSubDevDisplayImpl implements IIPCSubDevDisplayManager {

    @Override
    public boolean isDisplaySupported(DeviceBean device) {
        return device != null && !TextUtils.isEmpty(device.getParentId());
    }

    @Override
    public boolean isDisplayEnabled(Long devId, String fieldName) {
        return true;
    }
}
