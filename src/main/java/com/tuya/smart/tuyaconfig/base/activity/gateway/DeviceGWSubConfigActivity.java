package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceConfigPresenter;
import unnamed.DeviceGWSubConfigPresenter;

/**
 * Gateway sub-device configuration screen (missing in the first commit; written from its opener,
 * TuyaConfigApp, which hands it the gateway as "gwId", after the AP screen), backed by DeviceGWSubConfigPresenter.
 */
public class DeviceGWSubConfigActivity extends BaseDeviceConfigActivity {

    @Override
    protected void initMenu() {
        // do nothing
    }

    @Override
    protected DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceGWSubConfigPresenter(context, view);
    }

    /** Returns RESULT_CANCELED to the caller and closes, leaving the choice of mode to the caller. */
    @Override
    public void changeToOtherMode() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
