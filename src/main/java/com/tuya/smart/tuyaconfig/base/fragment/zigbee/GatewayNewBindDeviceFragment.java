package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.GatewayNewBindDevicePresenter;

/**
 * 描述: 配网过程中的显示的Page
 **/
public class GatewayNewBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    private final String TAG = "GatewayNewBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        // Same flow as the other bind pages; only the presenter differs.
        return new GatewayNewBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
