/*
 * Shows a device's network details for a presenter that drives the screen through the
 * IDeviceNetInfoView methods. showCurrentWifiDetail fills in the Wi-Fi name and signal and shows
 * the standby and instructions rows. showCurrentWifi switches to a wired-network state, and
 * showOfflineTip offers a dialog that closes the page. Taps on the standby and device-network rows
 * go to the presenter, which is built from the launching intent and told about resume and destroy.
 */
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.BaseTitleBarActivity;
import unnamed.DeviceNetInfoPresenter;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.NetPoolId;
import unnamed.NetPoolLayout;
import unnamed.NetPoolString;
import unnamed.WifiInstructionsDialog;

public class DeviceNetInfoActivity extends BaseTitleBarActivity implements IDeviceNetInfoView {
    public LinearLayout standbyWrapper;

    public LinearLayout deviceNetWrapper;

    public LinearLayout intensityWrapper;

    public DeviceNetInfoPresenter presenter;
    public String instructionsPart1 = "";
    public String instructionsPart2 = "";
    public TextView switchInstructionsView;
    public TextView intensityView;
    public TextView nameView;
    public ImageView netIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetPoolLayout.net_pool_activity_deveice_info);
        // bindClickListeners uses the rows found by initView, so it must run after it;
        // initInstructions looks up its own text view and does not depend on initView.
        initToolbar();
        initPresenter();
        initInstructions();
        initView();
        bindClickListeners();
    }

    /**
     * Static accessor used by the anonymous click listeners; it reads the field at click time, so
     * they see the presenter created in onCreate.
     */
    public static DeviceNetInfoPresenter getPresenter(DeviceNetInfoActivity activity) {
        return activity.presenter;
    }

    public final void initView() {
        standbyWrapper = (LinearLayout) findViewById(NetPoolId.ll_standby_wrapper);
        deviceNetWrapper = (LinearLayout) findViewById(NetPoolId.ll_device_net_wrapper);
        intensityWrapper = (LinearLayout) findViewById(NetPoolId.ll_device_net_intensity);
        intensityView = (TextView) findViewById(NetPoolId.tv_device_net_intensity);
        nameView = (TextView) findViewById(NetPoolId.tv_device_net_name);
        netIcon = (ImageView) findViewById(NetPoolId.iv_net);
    }

    @Override
    public void showCurrentWifi(CurrentWifiInfoBean infoBean) {
        // Wired state: the icon, signal, standby row and instructions are hidden, and the name row
        // shows the wired-network label; infoBean is not read.
        netIcon.setVisibility(View.GONE);
        intensityWrapper.setVisibility(View.GONE);
        standbyWrapper.setVisibility(View.GONE);
        switchInstructionsView.setVisibility(View.GONE);
        nameView.setText(getString(NetPoolString.ty_net_pool_wired_net));
        // A disabled row does not fire its click listener, so onDeviceNetClick is not reached
        // while the wired state is shown.
        deviceNetWrapper.setEnabled(false);
    }

    public final void bindClickListeners() {
        standbyWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                getPresenter(DeviceNetInfoActivity.this).onStandbyClick();
            }
        });

        deviceNetWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                getPresenter(DeviceNetInfoActivity.this).onDeviceNetClick();
            }
        });
    }

    public final void initInstructions() {
        instructionsPart1 = getString(NetPoolString.ty_net_pool_instructions1);
        instructionsPart2 = getString(NetPoolString.ty_net_pool_instructions2);
        switchInstructionsView = (TextView) findViewById(NetPoolId.tv_wifi_switch_instructions);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the second part becomes clickable and coloured, because the span runs from the end
        // of part one to the end of the joined text; for example, parts of 10 and 4 characters
        // give the range 10 to 14.
        builder.append(instructionsPart1 + instructionsPart2);
        int endSpanLen = instructionsPart1.length() + instructionsPart2.length();
        ClickableSpan clickSpanBule = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WifiInstructionsDialog dialog = new WifiInstructionsDialog(DeviceNetInfoActivity.this);
                dialog.show();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };

        // An exclusive-exclusive span may not have zero length, so part two must be non-empty
        // here.
        builder.setSpan(clickSpanBule, instructionsPart1.length(), endSpanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        switchInstructionsView.setText(builder);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThingTheme.INSTANCE.getM4());
        builder.setSpan(colorSpan, instructionsPart1.length(), endSpanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the
        // instructions dialog never opens.
        switchInstructionsView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour span is added, so the shown text carries both
        // spans.
        switchInstructionsView.setText(builder);
        // A transparent highlight colour hides the background flash on the tapped span.
        switchInstructionsView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void showCurrentWifiDetail(CurrentWifiInfoBean infoBean) {
        // Undoes each change made by showCurrentWifi, enabling the row again and showing the
        // hidden views.
        netIcon.setVisibility(View.VISIBLE);
        nameView.setText(infoBean.ssid);
        deviceNetWrapper.setEnabled(true);
        intensityWrapper.setVisibility(View.VISIBLE);
        switchInstructionsView.setVisibility(View.VISIBLE);
        standbyWrapper.setVisibility(View.VISIBLE);
        // The signal value is joined with the suffix, so a signal of -60 shows as -60dbm.
        intensityView.setText(infoBean.signal + "dbm");
    }

    @Override
    public void showOfflineTip() {
        // The title and second label are empty strings; confirming closes this page, and cancel
        // only returns true.
        FamilyDialogUtils.showBaseDialog(this, "", getString(NetPoolString.ty_net_pool_offine_tip), getString(NetPoolString.ty_net_pool_back), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                finish();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return DeviceNetInfoActivity.class.getName();
    }

    public final void initPresenter() {
        presenter = new DeviceNetInfoPresenter(this, this, getIntent());
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(NetPoolString.ty_net_pool_device_net_info));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // A title bar colour of -1 selects the white back icon; any other value uses the standard
        // one.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is set in onCreate, which always runs before onResume.
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that arrives without the presenter having been set.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
