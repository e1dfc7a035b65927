/*
 * Base screen for a device binding run. It shows a circular progress bar and three step lines
 * (device found, bound, initialized), each switching to a checked style when the presenter reports
 * that step. onAttach stores the host activity, onCreateView binds the views, and
 * onActivityCreated asks the subclass for a presenter and starts it, so presenter callbacks arrive
 * after the views exist. The close button and the back key both go through the presenter, and
 * onDestroy lets it release its work.
 */
package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.BackPressableActivity;
import unnamed.BindPresenter;

import androidx.core.content.ContextCompat;
import unnamed.TextViewDrawableHelper;

public abstract class FreeScanDeviceBindFragment extends BaseFragment implements IBindDeviceView {
    /**
     * Set by casting the attaching context, so the fragment can only attach to a
     * BackPressableActivity; any other activity throws ClassCastException.
     */
    protected BackPressableActivity host;
    private LinearLayout closeLayout;
    private CircleProgressView progressView;
    private TextView findDeviceText, bindSuccessText, initText;
    protected BindPresenter presenter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (BackPressableActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_free_scan_device_bind, container, false);
        initToolbar(view);
        bindViews(view);
        return view;
    }

    protected void bindViews(View view) {
        closeLayout = (LinearLayout) view.findViewById(R.id.ll_config_close);
        progressView = (CircleProgressView) view.findViewById(R.id.circleView);
        findDeviceText = (TextView) view.findViewById(R.id.tv_dev_find);
        bindSuccessText = (TextView) view.findViewById(R.id.tv_bind_success);
        initText = (TextView) view.findViewById(R.id.tv_device_init);
        // Styles the ring as a 5 dp bar over a 5 dp grey rim, with no contour or rim shader and 24
        // dp value text.
        progressView.setValueInterpolator(new LinearInterpolator());
        progressView.setBarColor(getResources().getColor(R.color.primary_button_bg_color));
        progressView.setBarWidth(ThingCommonUtil.dip2px(ThingSdk.getApplication(),5));
        progressView.setRimWidth(ThingCommonUtil.dip2px(ThingSdk.getApplication(),5));
        progressView.setRimShader(null);
        progressView.setContourSize(0);
        progressView.setTextSize(ThingCommonUtil.dip2px(ThingSdk.getApplication(),24));
        progressView.setTextColor(ThingTheme.INSTANCE.B4().getN1());
        progressView.setRimColor(ContextCompat.getColor(ThingSdk.getApplication(),R.color.color_dfdfdf));
        ImageView back = (ImageView) view.findViewById(R.id.iv_config_close);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The close button can be tapped before onActivityCreated creates the presenter,
                // so cancel is skipped when there is none.
                if (presenter != null) {
                    presenter.cancel();
                }
                finishActivity();
            }
        });
        progressView.setContentDescription(getString(R.string.auto_test_connection_in_progress));
    }
    public void hideCloseButton() {
        closeLayout.setVisibility(View.GONE);
    }
    /**
     * Called once, from onActivityCreated, and the result is started at once; subclasses may rely
     * on their own onCreate having run first.
     */
    protected abstract BindPresenter createPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = createPresenter();
        presenter.start();
    }

    @Override
    public void showBindSuccess() {
        markTextSuccess(bindSuccessText);
    }

    @Override
    public void showDeviceFound(String deviceName) {
        markTextSuccess(findDeviceText);
    }

    public void showDeviceInit() {
        markTextSuccess(initText);
    }

    @Override
    public void startProgress() {
        // Moves the ring linearly from its current value to 100 over 120000 ms, two minutes,
        // unless completeProgress cuts it short.
        progressView.setValueInterpolator(new LinearInterpolator());
        progressView.animateValueTo(100.0F,120000L);
    }

    /**
     * Greys the text to theme B4 N3 and puts the check drawable in the first compound slot (left
     * of left, top, right, bottom), tinted with the same colour.
     */
    private void markTextSuccess(TextView text) {
        text.setTextColor(ContextCompat.getColor(getContext(),R.color.ty_theme_color_b4_n3));
        Drawable drawable = ContextCompat.getDrawable(text.getContext(), R.drawable.config_add_device_ok_tip);
        Drawable[] drawables = new Drawable[] {drawable,null,null,null};
        TextViewDrawableHelper.setTintedCompoundDrawables(text,drawables,ColorStateList.valueOf(ThingTheme.INSTANCE.B4().getN3()));
    }

    @Override
    public void completeProgress() {
        // Marks the initialization step, then animates from the value on screen to 100 in 2000 ms;
        // for example, a ring at 30 after 36 seconds reaches 100 two seconds later.
        showDeviceInit();
        progressView.setValue(progressView.getCurrentValue());
        progressView.animateValue(progressView.getCurrentValue(),100.0F,2000L);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the host that back is handled, so the presenter alone decides
        // whether the screen closes.
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "FreeScanBindSuccessFragment";
    }

}
