/*
 * Routes the OTA module's paths. "update_firmware" opens the firmware upgrade details screen and
 * "device_upgrades_list" opens the device OTA list, each getting the caller's bundle unchanged.
 * requestCode is not used.
 */
package com.tuya.smart.panel.newota;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.tuya.smart.ota.ui.kit.view.list.DeviceOtaListActivity;

import com.calverex.smart.api.module.ModuleApp;

public class OtaModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Null or empty paths are ignored, and any other unmatched path also falls through without
        // opening anything.
        if (TextUtils.isEmpty(path)) return;

        if (TextUtils.equals("update_firmware", path)) {
            FirmwareUpgradeDetailsActivity.start(context, bundle);
        } else if(TextUtils.equals("device_upgrades_list", path)) {
            DeviceOtaListActivity.start(context, bundle);
        }
    }
}
