/*
 * Runs QR-code device pairing in two stages: a scan-tip fragment when no device uuid is known, and
 * a progress fragment once one is. start forwards the caller's bundle as intent extras,
 * restoreState reads the uuid and config mode, and initData picks the stage. currentFragment
 * tracks the stage so the back key can ask for confirmation during progress. The timeout dialog
 * ends the screen whichever button is pressed.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.body.ui.fragment.DeviceQRCodeScanTipFragment;
import com.tuya.smart.activator.ui.body.ui.fragment.QRCodeConfigProgressFragment;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import unnamed.ActivatorStrings;
import unnamed.ActivatorTracker;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseActivatorActivity;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;

public class DeviceQRCodeConfigActivity extends BaseActivatorActivity {
    /**
     * Passed to the progress fragment as config_from_scan_qr; only initData sets it, when a uuid
     * was already present.
     */
    public boolean fromScan;
    public BaseFragment currentFragment;
    public String uuid;
    public ConfigModeEnum configMode;

    public static void start(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeviceQRCodeConfigActivity.class);
        intent.putExtras(bundle);

        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            uuid = savedInstanceState.getString("extra_device_qrcode_uuid");
            Serializable serializable = savedInstanceState.getSerializable("config_mode");
            // A missing or foreign value falls back to QRCODE; with no bundle at all configMode
            // stays null, and showProgressFragment then puts null in the arguments.
            if (serializable instanceof ConfigModeEnum) {
                configMode = (ConfigModeEnum) serializable;
            } else {
                configMode = ConfigModeEnum.QRCODE;
            }
        }
    }


    /**
     * Both buttons call finishActivity, so the dialog only informs before closing.
     */
    public void showTimeoutDialog() {
        FamilyDialogUtils.showConfirmDialog(this, getString(ActivatorStrings.ty_simple_confirm_title), getString(ActivatorStrings.ipc_errmsg_device_timeout), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {
                finishActivity();
            }

            @Override
            public void onConfirmClick() {
                finishActivity();
            }
        });
    }

    public void navigateHome() {
        ActivatorTracker.Companion.goHome(this, false);
    }

    /**
     * Packs uuid, mode and fromScan into the arguments, and stores the fragment in currentFragment
     * before switching so onBackPressed can recognise the stage.
     */
    public void showProgressFragment(String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("config_uuid", uuid);
        bundle.putSerializable("config_mode", configMode);
        bundle.putBoolean("config_from_scan_qr", fromScan);
        currentFragment = new QRCodeConfigProgressFragment();
        currentFragment.setArguments(bundle);
        switchFragment(currentFragment);
    }

    @Override
    public void initData() {
        super.initData();
        // TextUtils.isEmpty treats null and empty alike, and either one shows the tip fragment.
        // Any non-empty uuid sets fromScan first, so the progress arguments carry true.
        if (TextUtils.isEmpty(uuid)) {
            showScanTipFragment();
        } else {
            fromScan = true;
            showProgressFragment(uuid);
        }
    }

    public final void showScanTipFragment() {
        currentFragment = new DeviceQRCodeScanTipFragment();
        switchFragment(currentFragment);
    }

    @Override
    public void onBackPressed() {
        // During progress the back key only opens a stop dialog: confirm finishes, cancel leaves
        // the screen open, and both callbacks return true.
        if (currentFragment instanceof QRCodeConfigProgressFragment) {
            FamilyDialogUtils.showCustomConfirmDialog(this, getString(ActivatorStrings.ty_simple_confirm_title), getString(ActivatorStrings.ty_add_stop), getString(ActivatorStrings.ty_confirm), getString(ActivatorStrings.cancel), new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object source) {
                    finishActivity();
                    return true;
                }

                @Override
                public boolean onCancel(Object source) {
                    return true;
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentFragment = null;
    }
}
