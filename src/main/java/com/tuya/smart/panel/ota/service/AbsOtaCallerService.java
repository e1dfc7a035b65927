/*
 * Declares an OTA upgrade microservice: open the upgrade page, start a device upgrade, and ask
 * whether an upgrade runs or a device is upgradable.
 */
package com.tuya.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * @description OTA 升级服务
 */
public abstract class AbsOtaCallerService extends MicroService {
    public abstract void openUpgradePage(Activity activity);

    public abstract void startUpgrade(Context context, String devId, boolean isGetNewMsg);
    public abstract boolean isUpgrading();
    public abstract boolean isDeviceUpgradable(String devId);

}
