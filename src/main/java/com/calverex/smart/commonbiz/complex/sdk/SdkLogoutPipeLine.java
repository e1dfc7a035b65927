/*
 * Logout step for the SDK that destroys the device manager obtained from the provider singleton
 * first, then cancels all network requests through the network class.
 */
package com.calverex.smart.commonbiz.complex.sdk;

import com.calverex.smart.android.network.FenriRaNetWork;

import unnamed.DeviceManagerProvider;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class SdkLogoutPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        destroyDeviceManager();
        FenriRaNetWork.cancelAllNetwork();
    }

    public final void destroyDeviceManager() {
        DeviceManagerProvider.getInstance().getDeviceManager().onDestroy();
    }
}
