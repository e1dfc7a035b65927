/*
 * Activation-tip service that forwards every call to a single presenter built in attachFragment.
 * Until attachFragment runs, setHomeId does nothing and createView returns null, so callers must
 * attach a fragment first. onDestroy destroys the presenter and clears it.
 */
package com.tuya.smart.homepage.activationtip.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.activationtip.api.AbsDeviceActivationTipViewService;

import unnamed.DeviceActivationTipPresenter;

public class DeviceActivationTipViewServiceImpl extends AbsDeviceActivationTipViewService {
    public DeviceActivationTipPresenter presenter = null;

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void setHomeId(long homeId) {
        if (null != presenter) {
            presenter.setHomeId(homeId);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null != presenter ? presenter.createView(inflater, container, attachToRoot) : null;
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // Each call builds a new presenter bound to the given fragment, and later calls use that
        // presenter.
        presenter = new DeviceActivationTipPresenter(fragment);
    }
}
