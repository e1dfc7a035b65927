/*
 * Pairing page for AP mode. It adds no menu items and supplies a DeviceApConfigPresenter.
 * Switching to another mode closes the page and hands RESULT_CANCELED back to the caller.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceApConfigPresenter;
import unnamed.DeviceConfigPresenter;

public class DeviceApConfigActivity extends BaseDeviceConfigActivity {

    @Override
    protected void initMenu() {
        // do nothing
    }

    @Override
    protected DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceApConfigPresenter(context, view);
    }

    @Override
    public void changeToOtherMode() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
