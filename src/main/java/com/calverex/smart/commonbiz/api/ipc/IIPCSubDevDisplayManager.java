/*
 * Checks whether a device bean supports display, and whether display is enabled for a device
 * field.
 */
package com.calverex.smart.commonbiz.api.ipc;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IIPCSubDevDisplayManager {

    boolean isDisplaySupported(DeviceBean device);

    boolean isDisplayEnabled(Long devId, String fieldName);
}
