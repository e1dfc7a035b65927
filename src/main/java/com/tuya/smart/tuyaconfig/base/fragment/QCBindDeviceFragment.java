package com.tuya.smart.tuyaconfig.base.fragment;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.QcBindDevicePresenter;

public class QCBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {
    /**
     * The tag names the QC page, so logs and the page name tell QC and EZ apart.
     */
    private static final String TAG = "QCBindDeviceFragment";

    @Override
    public BindDevicePresenter initPresenter() {
        return new QcBindDevicePresenter(getActivity(),this,this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        L.d(TAG,"showSuccessView");
    }


    @Override
    public String getPageName() {
        return TAG;
    }
}
