/*
 * Explains why a device cannot be shared. When the family feature is on, it shows the
 * other-methods section and a link that opens the family screen for a home id; otherwise those
 * views are hidden. The reason text is chosen from the device named by the intent_devid extra.
 */
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.NotSupportShareNavigator;
import unnamed.ShareDeviceHelper;
import unnamed.StringRes12;

public class NotSupportShareHelpActivity extends BaseActivity {

    public TextView actionGotoFamily;
    public TextView shareFailTip;
    public NotSupportShareNavigator navigator;

    public TextView noShareOtherMethods;
    public TextView noShareOtherMethodsTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_not_support_share_help);
        initToolbar();
        initToolbarTitle();
        initView();
    }

    public final void initToolbarTitle() {
        setTitle(getString(StringRes12.ipc_qrpair_help));
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        navigator = new NotSupportShareNavigator();

        actionGotoFamily = (TextView) findViewById(IdRes8.action_goto_family);
        shareFailTip = (TextView) findViewById(IdRes8.tv_share_fail_tip);
        noShareOtherMethods = (TextView) findViewById(IdRes8.tv_no_share_othermethods);
        noShareOtherMethodsTip = (TextView) findViewById(IdRes8.tv_no_share_othermethods_tip);

        if (FamilyConfigUtil.isFamilyEnabled()) {
            actionGotoFamily.setVisibility(View.VISIBLE);
            noShareOtherMethods.setVisibility(View.VISIBLE);
            noShareOtherMethodsTip.setVisibility(View.VISIBLE);
            // -1 marks a missing current_home_id extra; in that case the current home from
            // ShareDeviceHelper is used instead.
            long temp_home_id = getIntent().getLongExtra("current_home_id", -1L);
            if (temp_home_id == -1) {
                temp_home_id = ShareDeviceHelper.getCurrentHomeId();
            }
            // Copied into a final local so the click listener can capture it.
            final long homeId = temp_home_id;
            actionGotoFamily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    navigator.gotoFamily(NotSupportShareHelpActivity.this, homeId);
                }
            });

        } else {
            actionGotoFamily.setVisibility(View.GONE);
            noShareOtherMethods.setVisibility(View.GONE);
            noShareOtherMethodsTip.setVisibility(View.GONE);
        }

        String devId = getIntent().getStringExtra("intent_devid");
        DeviceBean device = ShareDeviceHelper.getDevice(devId);
        // When no device is found, the tip keeps the text from the layout.
        if (device == null) {
            return;
        }

        // A positive protocol attribute or an infrared Wi-Fi device gets the gateway reason; every
        // other device gets the general reason.
        if (device.getProtocolAttribute() > 0 || device.isInfraredWifi()) {
            shareFailTip.setText(StringRes12.ty_sharedevice_cant_share_reason_gateway);
        } else {
            shareFailTip.setText(StringRes12.ty_sharedevice_cant_share_reason);
        }

    }

    @Override
    public String getPageName() {
        return "NotSupportShareHelpActivity";
    }
}
