/*
 * Gateway pairing progress page: the shared BindDeviceFragment flow gets a
 * GatewayBindDevicePresenter built from the host activity, and success display stays with the
 * parent.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.GatewayBindDevicePresenter;

/**
 * 网关配网过程中PAGE页
 * </p>
 */
public class GatewayBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GWChildBindDeviceFragment";

    @Override
    public BindDevicePresenter initPresenter() {
        // getActivity() supplies the host at creation time, and the fragment serves as both of the
        // presenter's callback arguments.
        return new GatewayBindDevicePresenter(getActivity(), this, this);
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
