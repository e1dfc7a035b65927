/*
 * Starts Wi-Fi entry for a device: the callback is parked in the ActivatorConfig singleton for
 * InputWifiActivity to reach, and the device id travels as the "devId" extra.
 */
package com.tuya.smart.activator.ui.kit;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.activator.config.api.ITyWifiOperateCallback;
import com.tuya.smart.activator.config.api.TyActivatorWifiOperateService;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import unnamed.ActivatorConfig;
import com.calverex.stencil.utils.ActivityUtils;

public class TyActivatorWifiOperateServiceImpl extends TyActivatorWifiOperateService {
    @Override
    public void startInputWifi(Activity activity, String devId, ITyWifiOperateCallback iTyWifiOperateCallback) {
        // A null activity or callback returns silently, so nothing is stored and no screen opens.
        if (activity == null || iTyWifiOperateCallback == null)
            return;

        ActivatorConfig.INSTANCE.setWifiOperateCallback(iTyWifiOperateCallback);
        Intent intent = new Intent(activity, InputWifiActivity.class);
        intent.putExtra("devId", devId);

        ActivityUtils.startActivity(activity, intent, 0, 3, false);


    }
}
