/*
 * Hosts the mobile-scan pairing flow for a device type passed as an int extra. start writes
 * mobile_dev_type, and restoreState reads it back with -1 as the missing value. initData shows
 * DeviceMobileScanTipFragment and records the type in ActivatorConfig only when a type arrived.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.activator.ui.body.ui.fragment.DeviceMobileScanTipFragment;
import com.calverex.stencil.base.fragment.BaseFragment;

import org.jetbrains.annotations.Nullable;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.ActivatorConfig;
import unnamed.AnimRes5;
import unnamed.BaseActivatorActivity;
import unnamed.ViewIds5;

public class DeviceMobileScanConfigActivity extends BaseActivatorActivity {

    /**
     * -1 means no type was supplied; initData then shows nothing and leaves ActivatorConfig
     * untouched.
     */
    public int devType = -1;

    public static void start(Activity activity, int devType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeviceMobileScanConfigActivity.class);
        intent.putExtra("mobile_dev_type", devType);

        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            devType = savedInstanceState.getInt("mobile_dev_type", -1);
        }
    }

    /**
     * Replaces whatever sits in rl_main, using slide animations. The fragment is tagged by its
     * toString, which includes the instance's identity hash, so each instance gets a distinct tag.
     * The transaction is not added to the back stack.
     */
    @Override
    public void switchFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int enterAnim = AnimRes5.slide_in_right;
        int exitAnim = AnimRes5.slide_out_left;
        int enterAnimPop = AnimRes5.slide_in_left;
        int exitAnimPop = AnimRes5.slide_out_right;
        transaction.setCustomAnimations(enterAnim, exitAnim, enterAnimPop, exitAnimPop);
        transaction.replace(ViewIds5.rl_main, fragment, fragment.toString()).commit();
    }

    @Override
    public void initData() {
        super.initData();

        if (devType != -1) {
            DeviceMobileScanTipFragment fragment = DeviceMobileScanTipFragment.newInstance(devType);
            switchFragment(fragment);
            ActivatorConfig.INSTANCE.setDevType(devType);
        }
    }
}
