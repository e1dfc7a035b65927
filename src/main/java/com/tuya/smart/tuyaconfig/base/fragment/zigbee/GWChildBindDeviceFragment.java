/*
 * Bind-progress page for gateway sub-devices that plugs a GWChildBindDevicePresenter into the
 * shared BindDeviceFragment flow through initPresenter; success display is left to the parent.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.GWChildBindDevicePresenter;

public class GWChildBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GWChildBindDeviceFragment";

    private GWChildBindDevicePresenter mPresenter;

    @Override
    public BindDevicePresenter initPresenter() {
        // The presenter is kept in mPresenter with its concrete type, as well as being returned as
        // a BindDevicePresenter.
        mPresenter = new GWChildBindDevicePresenter(getActivity(), this, this);
        return mPresenter;
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
