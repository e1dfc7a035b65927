/*
 * Looks up the service registered under the AbsDeviceService class name and passes it the new
 * group id; when no service is registered, the call does nothing.
 */
package com.calverex.smart.light.group.device.manager.util;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;

public class GroupServiceManager {
    public static void notifyGroupAdd(long groupId) {
        AbsDeviceService absDeviceService = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
        if (absDeviceService != null) {
            absDeviceService.addGroup(groupId);
        }
    }
}
