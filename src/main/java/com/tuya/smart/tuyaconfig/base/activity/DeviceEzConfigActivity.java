package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceConfigPresenter;
import unnamed.DeviceEzConfigPresenter;

/**
 * EZ-mode configuration screen (missing in the first commit; written from its openers, TuyaConfigApp
 * and ConfigOtherModelActivity, after the AP screen beside it), backed by DeviceEzConfigPresenter.
 */
public class DeviceEzConfigActivity extends BaseDeviceConfigActivity {

    @Override
    protected void initMenu() {
        // do nothing
    }

    @Override
    protected DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceEzConfigPresenter(context, view);
    }

    /** Returns RESULT_CANCELED to the caller and closes, leaving the choice of mode to the caller. */
    @Override
    public void changeToOtherMode() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
