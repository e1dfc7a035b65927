package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.DeviceBindPresenter;

/**
 * The bind progress page of a device found by a scan (missing in the first commit; written from its
 * subclasses, bleconfig's BleConfigProgressFragment and bluemesh's MeshGwBindDeviceDialogFragment,
 * which give the presenter): the progress ring runs for the pairing's time, and the device found,
 * bound and done tips show as the presenter reports them. Back stops the pairing and leaves.
 */
public abstract class FreeScanDeviceBindFragment extends BaseFragment implements IBindDeviceView {

    private CircleProgressView mCircleView;
    private TextView mDeviceFindTip;
    private TextView mBindSuccessTip;
    private TextView mDeviceInitTip;

    protected DeviceBindPresenter mPresenter;

    protected abstract DeviceBindPresenter initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device, container, false);
        mCircleView = view.findViewById(R.id.circleView);
        mDeviceFindTip = view.findViewById(R.id.tv_dev_find);
        mBindSuccessTip = view.findViewById(R.id.tv_bind_success);
        mDeviceInitTip = view.findViewById(R.id.tv_device_init);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = initPresenter();
        mPresenter.start();
    }

    @Override
    public void showDeviceFindTip(String ssid) {
        ViewUtils.showWithIcon(mDeviceFindTip, R.drawable.ty_add_device_ok_tip);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        ViewUtils.showWithIcon(mBindSuccessTip, R.drawable.ty_add_device_ok_tip);
    }

    @Override
    public void showProgressAnimation() {
        mCircleView.setValueAnimatedWithDuration(100, 120 * 1000);
    }

    @Override
    public void showSuccessView() {
        ViewUtils.showWithIcon(mDeviceInitTip, R.drawable.ty_add_device_ok_tip);
        mCircleView.setValue(mCircleView.getCurrentValue());
        mCircleView.setValueAnimatedWithDuration(100, 2 * 1000);
    }

    @Override
    public boolean onBackDown() {
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
