/*
 * Supplies the fragment shown by BleConfigProgressActivity, pairing it with a DeviceBindPresenter
 * whose host-finish hook closes the surrounding activity.
 */
package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.fragment.FreeScanDeviceBindFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.DeviceBindPresenter;

public class BleConfigProgressFragment extends FreeScanDeviceBindFragment implements IBindDeviceView {
    public static BleConfigProgressFragment newInstance() {
        // An empty Bundle is attached so getArguments() returns non-null for this fragment.
        Bundle args = new Bundle();
        BleConfigProgressFragment fragment = new BleConfigProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DeviceBindPresenter initPresenter() {
        return new DeviceBindPresenter(getActivity(), this, this) {

            @Override
            public void finishHostActivity() {
                // Finishes the host only while the fragment is attached; once detached
                // getActivity() returns null, and this check keeps finish() from being called on
                // null.
                if (BleConfigProgressFragment.this.isAdded() && BleConfigProgressFragment.this.getActivity() != null) {
                    BleConfigProgressFragment.this.getActivity().finish();
                }
            }

            @Override
            protected void onBindStart() {

            }

            @Override
            protected void onBindFailed(String code, String msg) {

            }
        };
    }
}
