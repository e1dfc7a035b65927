/*
 * AP-mode binding page that plugs ApBindDevicePresenter into the shared BindDeviceFragment flow,
 * passing the stored activity and this fragment as both remaining arguments.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.ApBindDevicePresenter;
import unnamed.BindDevicePresenter;

public class APBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {
    private static final String TAG = "APBindDeviceFragment";
    @Override
    public BindDevicePresenter initPresenter() {
        // mActivity is already set here, because the superclass onAttach stores it before
        // onActivityCreated calls this method.
        return new ApBindDevicePresenter(mActivity,this,this);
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
