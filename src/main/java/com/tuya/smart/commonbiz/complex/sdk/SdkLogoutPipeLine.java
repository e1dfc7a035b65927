package com.tuya.smart.commonbiz.complex.sdk;

import com.tuya.smart.android.network.SyteNoNetWork;

import unnamed.DeviceManagerProvider;
import unnamed.PipeLine;

/**
 * On logout the device manager is destroyed first, then every pending network request is
 * cancelled.
 */
public class SdkLogoutPipeLine extends PipeLine {
    @Override
    public void run() {
        destroyDeviceManager();
        SyteNoNetWork.cancelAllNetwork();
    }

    public final void destroyDeviceManager() {
        DeviceManagerProvider.getInstance().getDeviceManager().onDestroy();
    }
}
