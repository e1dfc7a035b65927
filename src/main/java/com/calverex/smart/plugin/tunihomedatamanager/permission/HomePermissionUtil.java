/*
 * Decides whether a home needs location permission for its Bluetooth devices, and if so queues a
 * permission pop view. It scans the home's device list once, noting any mesh device and collecting
 * non-virtual Bluetooth devices offline over BLE. It stops early when neither is found. Otherwise
 * it checks the permission and location service and asks the pop view service to show the prompt.
 */
package com.calverex.smart.plugin.tunihomedatamanager.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.device.list.block.PermissionPopView;
import com.calverex.smart.home.AbsPopViewService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class HomePermissionUtil {

    public static void requestHomePermission(Activity activity, long homeId) {
        List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        List<String> bleOfflineDevices = new ArrayList<>();
        boolean hasMeshDevice = false;
        for (DeviceBean device : deviceBeans) {
            // One mesh device is enough; the flag is never reset within the loop.
            if (device.isBlueMesh() || device.isSigMesh()) {
                hasMeshDevice = true;
            }

            if (device.isBluetooth()) {
                // Virtual devices are skipped, so a home whose only Bluetooth device is virtual
                // and offline adds nothing here.
                if (!device.isVirtual() && !device.getCommunicationOnline(CommunicationEnum.BLE)) {
                    bleOfflineDevices.add(device.getDevId());
                }
            }
        }

        new StringBuilder()
                .append("requestHomePermission hasMeshDevice=")
                .append(hasMeshDevice)
                .append(" bleOfflineDevIds=")
                .append(bleOfflineDevices.size());

        // Example: a home with only BLE-online devices and no mesh returns here, so no prompt is
        // shown.
        if (bleOfflineDevices.isEmpty() && !hasMeshDevice) {
            return;
        }

        // The prompt appears only when checking applies and either the permission is missing or
        // location services are off.
        if (LocationPermissionUtils.needCheckPermission(activity) && (!LocationPermissionUtils.hasLocationPermission(activity) || !LocationPermissionUtils.isLocationServiceOpened(activity))) {
            AbsPopViewService absPopViewService = (AbsPopViewService) MicroServiceManager.getInstance().getService(AbsPopViewService.class.getName());
            // If the pop view service is unavailable, nothing is shown.
            if (absPopViewService != null) {
                // The activity must be a FragmentActivity, or this cast throws ClassCastException.
                PermissionPopView view = new PermissionPopView((FragmentActivity) activity);
                absPopViewService.addPopView(view);
            }
        }
    }
}
