/*
 * Adapts the shared bind-device page to QR-code pairing by supplying a QcBindDevicePresenter,
 * leaving success display and the rest of the flow to BindDeviceFragment.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.QcBindDevicePresenter;

/**
 * 二维码配网绑定设备页面的UI
 * </p>
 */
public class QRCodeBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {
    private static final String TAG = "QRCodeBindDeviceFragment";

    @Override
    public BindDevicePresenter initPresenter() {
        // The inherited mActivity is the context, and this fragment fills both of the presenter's
        // last two arguments.
        return new QcBindDevicePresenter(mActivity, this, this);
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
