/*
 * Second gateway pairing progress page that builds the same GatewayBindDevicePresenter as
 * GatewayBindDeviceFragment; apart from the class itself, it differs only in the page name string
 * returned by getPageName.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.GatewayBindDevicePresenter;

/**
 * 描述: 配网过程中的显示的Page
 **/
public class GatewayNewBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GatewayNewBindDeviceFragment";

    @Override
    public BindDevicePresenter initPresenter() {
        // The gateway's bind progress (its wired pairing), as the gateway bind page's.
        return new GatewayBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        // Success display is entirely inherited; the override only delegates to
        // BindDeviceFragment.
        super.showSuccessView();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
