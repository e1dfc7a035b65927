/*
 * No-op implementation of OnDeviceChangedListener: every callback, whether network status, online
 * status, removal, info update or DP update, does nothing, so a subclass can override only the
 * callbacks it handles.
 */
package com.tuya.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;

public class DefaultImplDeviceChangedListener implements OnDeviceChangedListener {

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {

    }

    @Override
    public void onDeviceStatusChanged(boolean online) {

    }

    @Override
    public void onDeviceRemoved() {

    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    @Override
    public void onDeviceDpUpdate(String devId) {

    }
}
