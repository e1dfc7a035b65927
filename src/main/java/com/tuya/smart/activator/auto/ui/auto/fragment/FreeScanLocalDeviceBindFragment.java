/*
 * Sets up a bind screen whose presenter is LocalBindPresenter, built in initPresenter from the
 * activity plus this fragment passed twice. finishWithResult hands a config id and a status back
 * to the activity, then closes it.
 */
package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.tuyaconfig.base.fragment.FreeScanDeviceBindFragment;

import unnamed.DeviceBindPresenter;
import unnamed.LocalBindPresenter;

public class FreeScanLocalDeviceBindFragment extends FreeScanDeviceBindFragment {

    @Override
    protected DeviceBindPresenter initPresenter() {
        return new LocalBindPresenter(getActivity(), this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void finishWithResult(String configId, boolean status) {
        Intent intent = new Intent();
        intent.putExtra("config_id", configId);
        intent.putExtra("config_status", status);
        Activity activity = getActivity();
        // If the fragment is detached, no result is set, but finishActivity is still called.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        finishActivity();
    }
}
