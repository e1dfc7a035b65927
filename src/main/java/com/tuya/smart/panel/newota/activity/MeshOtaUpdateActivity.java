/*
 * Mesh variant of the upgrade screen. It reads meshId from the intent, builds a MeshOtaPresenter
 * with devId and meshId, and keeps the screen on. While upgradeState is 2, back press shows a tip
 * dialog whose buttons only dismiss, so the user stays on the page. Stopping the activity in that
 * state posts the upgrade notification, whatever the device type.
 */
package com.tuya.smart.panel.newota.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.GeneralIdResources;
import unnamed.GeneralStringResources;
import unnamed.MeshOtaPresenter;
import unnamed.OtaUpdatePresenter;

public class MeshOtaUpdateActivity extends OTAUpdateActivity {

    public String meshId;

    @Override
    public boolean isUpgrading() {
        return upgradeState == 2;
    }

    @Override
    public void showBackToHomeDialog() {
        FamilyDialogUtils.showBaseDialog(this, "", getString(GeneralStringResources.ty_ota_ble_back_tip),
                getString(GeneralStringResources.ty_confirm), "", true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object obj) {
                        return true;
                    }
                });
    }

    @Override
    public OtaUpdatePresenter createPresenter() {
        return new MeshOtaPresenter(this, devId, meshId, this);
    }

    @Override
    public void initData() {
        super.initData();
        // Read after super.initData, so devId and meshId are both set for the presenter.
        meshId = getIntent().getStringExtra("meshId");
    }

    /**
     * Any attached view with keep-screen-on set keeps the display awake. The toolbar title is
     * used, and the step is skipped when the toolbar or title is absent.
     */
    public void keepScreenOn() {
        if(mToolBar != null) {
            TextView title = mToolBar.findViewById(GeneralIdResources.toolbar_title);
            if(title != null) {
                title.setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isUpgrading()) {
            showBackToHomeDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(GeneralStringResources.check_firmware_update);
        keepScreenOn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the notification is cancelled before the presenter is
        // torn down.
        presenter.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (upgradeState == 2) {
            showUpgradeNotification();
        }
    }
}
