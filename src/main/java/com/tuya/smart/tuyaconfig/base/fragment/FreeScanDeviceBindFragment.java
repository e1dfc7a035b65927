/*
 * Shows the bind progress of a device found by a scan. onActivityCreated takes the presenter from
 * the subclass's initPresenter and starts it, and from then on the IBindDeviceView calls tick the
 * found, bound and init tips with a check icon and drive the progress ring. showProgressAnimation
 * runs the ring linearly to 100 over two minutes, and showSuccessView carries it from where it
 * stands to 100 within two seconds. The close button and back both go through the presenter's
 * cancel, and onDestroy passes the page's end on to the presenter.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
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
 * Merged with the older activator auto tree's copy (activator.auto.ui.auto.fragment), which adds the
 * close button, the ring's look and the page name.
 */
public abstract class FreeScanDeviceBindFragment extends BaseFragment implements IBindDeviceView {

    private CircleProgressView mCircleView;
    private TextView mDeviceFindTip;
    private TextView mBindSuccessTip;
    private TextView mDeviceInitTip;
    private View mCloseLayout;

    /**
     * Null until onActivityCreated, so the close handler, onBackDown and onDestroy each check it
     * before use.
     */
    protected DeviceBindPresenter mPresenter;

    protected abstract DeviceBindPresenter initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_free_scan_device_bind, container, false);
        initToolbar(view);
        mCloseLayout = view.findViewById(R.id.ll_config_close);
        mCircleView = view.findViewById(R.id.circleView);
        mDeviceFindTip = view.findViewById(R.id.tv_dev_find);
        mBindSuccessTip = view.findViewById(R.id.tv_bind_success);
        mDeviceInitTip = view.findViewById(R.id.tv_device_init);
        // A linear interpolator makes the ring's value grow at an even rate, so its fill follows
        // the time that has passed.
        mCircleView.setValueInterpolator(new LinearInterpolator());
        mCircleView.setBarColor(ContextCompat.getColor(ThingSdk.getApplication(), R.color.primary_button_bg_color));
        mCircleView.setBarWidth(ThingCommonUtil.dip2px(ThingSdk.getApplication(), 5));
        mCircleView.setRimWidth(ThingCommonUtil.dip2px(ThingSdk.getApplication(), 5));
        mCircleView.setRimShader(null);
        mCircleView.setContourSize(0);
        mCircleView.setTextSize(ThingCommonUtil.dip2px(ThingSdk.getApplication(), 24));
        mCircleView.setTextColor(ThingTheme.INSTANCE.B4().getN1());
        mCircleView.setRimColor(ContextCompat.getColor(ThingSdk.getApplication(), R.color.color_dfdfdf));
        mCircleView.setContentDescription(getString(R.string.auto_test_connection_in_progress));
        view.findViewById(R.id.iv_config_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With a presenter, close only cancels and leaves the page's end to the presenter;
                // without one, the hosting activity is finished here.
                if (mPresenter != null) {
                    mPresenter.cancel();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    /**
     * Uses the view found in onCreateView, so it must be called after the view exists; before that
     * mCloseLayout is null.
     */
    public void hideCloseButton() {
        mCloseLayout.setVisibility(View.GONE);
    }

    /** Closes the hosting page (the local bind page's end). */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPresenter must not return null, since start is called on its result straight away.
        mPresenter = initPresenter();
        mPresenter.start();
    }

    @Override
    public void showDeviceFindTip(String ssid) {
        // The ssid is not shown: only the tip and its check icon appear.
        ViewUtils.showWithIcon(mDeviceFindTip, R.drawable.ty_add_device_ok_tip);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        ViewUtils.showWithIcon(mBindSuccessTip, R.drawable.ty_add_device_ok_tip);
    }

    @Override
    public void showProgressAnimation() {
        // Animates the ring to 100 over 120 * 1000 ms, that is two minutes.
        mCircleView.setValueAnimatedWithDuration(100, 120 * 1000);
    }

    @Override
    public void showSuccessView() {
        ViewUtils.showWithIcon(mDeviceInitTip, R.drawable.ty_add_device_ok_tip);
        // The ring is first set to the value it now shows, so the two-second run to 100 that
        // follows starts from the point already on screen.
        mCircleView.setValue(mCircleView.getCurrentValue());
        mCircleView.setValueAnimatedWithDuration(100, 2 * 1000);
    }

    @Override
    public boolean onBackDown() {
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        // Returns false after the cancel, so this page does not consume the back press.
        return false;
    }

    @Override
    protected String getPageName() {
        return "FreeScanBindSuccessFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Gives the presenter the page's destruction, after the base class has handled its
            // own.
            mPresenter.onDestroy();
        }
    }
}
