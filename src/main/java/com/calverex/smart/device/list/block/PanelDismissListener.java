/*
 * Dismiss listener that opens the device panel for deviceId after a permission dialog closes, then
 * releases the manager. manager, activity and deviceId must be set before the dialog is dismissed.
 */
package com.calverex.smart.device.list.block;

import android.app.Activity;
import android.content.DialogInterface;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

class PanelDismissListener implements DialogInterface.OnDismissListener{
    BlueAndLocationPermissionGudieManager manager;

    Activity activity;

    String deviceId;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (manager.panelCallerService == null) {
            manager.panelCallerService = (AbsPanelCallerService) MicroContext.a(AbsPanelCallerService.class.getName());
        }
        // No panel opens when the data API is missing or the lookup returns no DeviceBean; release
        // still runs.
        Object object = manager.deviceDataApi == null ? null : (manager.deviceDataApi.getDeviceBean(deviceId));
        if (object instanceof DeviceBean) {
            manager.panelCallerService.goPanel(activity, (DeviceBean) object);
        }

        manager.release();
    }
}
