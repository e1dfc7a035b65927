/*
 * Base page for the device-binding progress screen. Subclasses supply a BindDevicePresenter
 * through initPresenter. This class binds the progress ring and tip views, starts the presenter
 * and implements the IBindDeviceView callbacks that show progress, tips and success. The order
 * matters: onAttach stores the activity, onCreateView binds views that need it, and only then does
 * onActivityCreated build and start the presenter. Back presses and destruction are forwarded to
 * the presenter.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.BindDevicePresenter;
import unnamed.ColorResourceHelper;
import com.calverex.smart.utils.ViewUtils;

public abstract class BindDeviceFragment extends BaseFragment implements IBindDeviceView {
    private static final String TAG = "AddDeviceTipFragment";

    /**
     * Set in onAttach by casting the attached context, which must therefore be a FragmentActivity;
     * initView and subclasses use it.
     */
    protected FragmentActivity mActivity;
    /**
     * 配网初始化最长时长，
     */
    public static final long CONFIG_DEV_MAX_TIME = 120 * 1000;

    public static final String INTENT_CONFIG_DEV_TOKEN = "INTENT_CONFIG_DEV_TOKEN";
    public static final String INTENT_CONFIG_DEV_SSID = "INTENT_CONFIG_DEV_SSID";
    public static final String INTENT_CONFIG_DEV_PASSWORD = "INTENT_CONFIG_DEV_PASSWORD";


    private CircleProgressView mCircleView;

    private TextView mDeviceFindTip;
    private TextView mDeviceBindSussessTip;
    private TextView mDeviceInitFailureTip;
    private TextView mDeviceInitTip;

    private View mContentView;

    /**
     * Each subclass returns the presenter for its pairing mode, and this class calls it from
     * onActivityCreated.
     */
    public abstract BindDevicePresenter initPresenter();

    protected BindDevicePresenter mBindDevicePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_bind_device, container, false);
        initToolbar(mContentView);
        initView(mContentView);
        return mContentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }


    /**
     * 初始化，绑定views
     */
    protected void initView(View contentView) {
        mCircleView = ((CircleProgressView) contentView.findViewById(R.id.circleView));

        mDeviceFindTip = ((TextView) contentView.findViewById(R.id.tv_dev_find));
        mDeviceBindSussessTip = ((TextView) contentView.findViewById(R.id.tv_bind_success));

        mDeviceInitTip = ((TextView) contentView.findViewById(R.id.tv_device_init));

        mCircleView.setValueInterpolator(new LinearInterpolator());

        // The bar colour comes from the theme attribute navbar_font_color, falling back to the
        // activity title colour; bar width, rim width and text size are converted from dp.
        TypedArray a = mActivity.obtainStyledAttributes(new int[]{R.attr.navbar_font_color});
        int color = a.getColor(0, mActivity.getTitleColor());
        a.recycle();
        mCircleView.setBarColor(color);
        mCircleView.setBarWidth(ThingCommonUtil.dip2px(ThingSdk.getApplication(), 5));
        mCircleView.setRimWidth(ThingCommonUtil.dip2px(ThingSdk.getApplication(), 5));
        mCircleView.setRimShader(null);
        mCircleView.setContourSize(0);
        mCircleView.setTextSize(ThingCommonUtil.dip2px(ThingSdk.getApplication(), 24));
        mCircleView.setTextColor(ColorResourceHelper.getColor(ThingSdk.getApplication(),R.color.color_3b3b3b));
        mCircleView.setRimColor(ColorResourceHelper.getColor(ThingSdk.getApplication(), R.color.color_dfdfdf));



    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after the views exist, so start(), and any view callbacks it triggers, find the
        // ring and tips already bound.
        mBindDevicePresenter = initPresenter();
        mBindDevicePresenter.start();

    }

    @Override
    public void showBindDeviceSuccessTip() {
        ViewUtils.showWithIcon(mDeviceBindSussessTip, R.drawable.ty_add_device_ok_tip);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        ViewUtils.showWithIcon(mDeviceFindTip, R.drawable.ty_add_device_ok_tip);
    }

    public void showConfigSuccessTip() {
        ViewUtils.showWithIcon(mDeviceInitTip, R.drawable.ty_add_device_ok_tip);
    }


    @Override
    public void showProgressAnimation() {
        mCircleView.setValueInterpolator(new LinearInterpolator());
        // Animates the ring to 100 over CONFIG_DEV_MAX_TIME, which is 120 * 1000 = 120000 ms, so
        // the ring reaches full only after two minutes.
        mCircleView.setValueAnimatedWithDuration(100, CONFIG_DEV_MAX_TIME);
    }

    @Override
    public void showSuccessView() {
        showConfigSuccessTip();
        // Setting the ring to its current value anchors the new animation where the slow one had
        // reached. For example, at 40 it then runs from 40 to 100 in 2000 ms.
        mCircleView.setValue(mCircleView.getCurrentValue());
        mCircleView.setValueAnimatedWithDuration(100, 2 * 1000);
    }

    public void showBindDeviceSuccessFinalTip() {
        ViewUtils.show(mDeviceInitFailureTip);
    }

    @Override
    public boolean onBackDown() {
        // Configuration is stopped before the presenter decides whether the back press is
        // consumed, and its answer is returned unchanged.
        mBindDevicePresenter.stopConfig();
        return mBindDevicePresenter.onBackPressed();
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only after onActivityCreated, so a fragment destroyed before that
        // skips the call.
        if (null != mBindDevicePresenter) {
            mBindDevicePresenter.onDestroy();
        }
    }
}
