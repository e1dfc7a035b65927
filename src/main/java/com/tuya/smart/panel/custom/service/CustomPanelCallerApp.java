/*
 * Opens a device panel on request: route passes the params of the "open_device_panel" action to
 * openDevicePanel and ignores any other action. openDevicePanel needs a deviceId in the params,
 * that device in the device cache, the panel caller service and a home-tab activity found by class
 * name; if any of these is missing it returns without opening anything or reporting why.
 */
package com.tuya.smart.panel.custom.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;

public class CustomPanelCallerApp extends ModuleApp {

    @Override
    public void route(Context context, String action, Bundle params, int requestCode) {
        switch (action) {
            case "open_device_panel":
                openDevicePanel(params);
                break;
            default:
                break;
        }
    }

    public final void openDevicePanel(Bundle params) {
        if (params == null) {
            return;
        }

        String devId = params.getString("deviceId");
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (device == null) {
            return;
        }
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());

        // The activity must still be alive, since the panel is started from it; a finishing one is
        // treated like a missing one.
        Activity activity = ActivityStackUtil.getActivityByClassName("com.tuya.smart.hometab.activity.FamilyHomeActivity");
        if(activity == null || activity.isFinishing() || panelCallerService == null) {
            return;
        }
        // The panel is launched from the found activity, not from the context passed to route.
        panelCallerService.goPanel(activity, device);
    }
}
