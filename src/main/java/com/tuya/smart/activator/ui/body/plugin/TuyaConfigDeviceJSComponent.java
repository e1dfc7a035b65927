/*
 * Bridges script calls to native device-pairing navigation: execute logs every method name through
 * ActivatorTracker2, then routes by name. The AP and EZ methods go through startRootActivity,
 * which may relaunch WifiChooseActivity for a retry. The BLE, QC and unrecognized methods simply
 * finish the hosting activity.
 */
package com.tuya.smart.activator.ui.body.plugin;

import android.content.Intent;

import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.jsbridge.base.component.FossilJSComponent;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.ActivatorTracker2;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import unnamed.RestartType;

public class TuyaConfigDeviceJSComponent extends FossilJSComponent {

    private HybridContext mContext;

    public TuyaConfigDeviceJSComponent(HybridContext context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public String getName() {
        return "TYSmartConfig";
    }

    @Override
    public boolean execute(String method, String parameters) {
        ActivatorTracker2.trackJsMethod(method);
        // Only this branch returns true; the EZ, BLE, QC and fallback paths all reach the final
        // return false.
        if ("pushActivatorAPModeView".equals(method)) {
            //APNextFragment
            gotoAPNextFragment();
            return true;
        } else if ("pushActivatorEZModeView".equals(method)) {
            //EZ Mode
            gotoEZNextFragment();
        } else if ("pushBLEActivatorView".equals(method)) {
            //BLE Mode
            gotoBleFragment();
        } else if ("pushActivatorQCModeView".equals(method)) {
            gotoQRCodeNextFragment();
        } else {
            ActivityUtils.finishActivity(mContext.getActivity(), 1);
        }
        return false;
    }

    private void gotoQRCodeNextFragment() {
        ActivityUtils.finishActivity(mContext.getActivity(), 1);
    }

    private void gotoBleFragment() {
        ActivityUtils.finishActivity(mContext.getActivity(), 1);
    }

    private void gotoAPNextFragment() {
        startRootActivity(ConfigModeEnum.AP);
    }

    private void gotoEZNextFragment() {
        startRootActivity(ConfigModeEnum.EZ);
    }

    /**
     * Reads extra_from_retry from the hosting activity's intent, defaulting to false when the
     * intent is null. Only a retry relaunches WifiChooseActivity with RestartType.H5_RETRY and the
     * chosen mode, and in every case the hosting activity is finished afterwards.
     */
    private void startRootActivity(ConfigModeEnum configMode) {
        boolean fromRetry = false;
        Intent intent = mContext.getActivity().getIntent();
        if (intent != null) {
            fromRetry = intent.getBooleanExtra("extra_from_retry", false);
        }
        if (fromRetry) {
            WifiChooseActivity.Launcher.startRestart(mContext.getActivity(), RestartType.H5_RETRY, configMode);
        }
        ActivityUtils.finishActivity(mContext.getActivity(), 1);
    }
}
