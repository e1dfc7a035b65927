/*
 * EZ-mode binding page that plugs EzBindDevicePresenter into the shared BindDeviceFragment flow
 * and logs when the success view is shown; otherwise it behaves as the base page.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.EzBindDevicePresenter;

public class EZBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView{
    private static final String TAG = "EZBindDeviceFragment";

    @Override
    public BindDevicePresenter initPresenter() {
        return new EzBindDevicePresenter(getActivity(),this,this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        // Adds only a debug log on top of the base success display.
        L.d(TAG,"showSuccessView");
    }


    @Override
    public String getPageName() {
        return TAG;
    }

}
