/*
 * Returns the DeviceBean for a device id by calling getDeviceBean on the object reached through
 * BusinessInjectManager.c().b(), with no caching or checks.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager.util;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class InnerDeviceCoreProxy {
    public static DeviceBean getDeviceBeanById(String devId) {
        return BusinessInjectManager.c().b().getDeviceBean(devId);
    }
}
