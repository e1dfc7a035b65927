package com.calverex.smart.group.action;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;

/** Tells the device service (the home's device list) of a group that was made. */
public class GroupServiceManager {
    public static void notifyGroupCreated(long groupId) {
        AbsDeviceService service = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
        if (service != null) {
            service.addGroup(groupId);
        }
    }
}
