package com.tuya.smart.tuyaconfig.base.fragment;

import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.QRCodeBindDevicePresenter;

/**
 * 二维码配网绑定设备页面的UI
 * </p>
 */
public class QRCodeBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {
    private static final String TAG = "QRCodeBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        // QR-code pairing gets its own presenter, and this fragment acts as both of the view
        // arguments it takes.
        return new QRCodeBindDevicePresenter(mActivity, this, this);
    }

    @Override
    public void showSuccessView() {

        super.showSuccessView();
    }

    @Override
    protected String getPageName() {
        // The page name is the class tag.
        return TAG;
    }
}
