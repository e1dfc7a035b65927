/*
 * Runs as a pipeline step that clears the registered AbsDeviceService's cache, skipping that when
 * no service is registered, and then resets the stored add_device_has_tip flag to false.
 */
package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.AbsDeviceService;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.service.MicroServiceManager;

public class DeviceLogoutPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AbsDeviceService absFamilyService = (AbsDeviceService) MicroServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.clearCache();
        }
        PreferencesUtil.set("add_device_has_tip", false);
    }
}
