/*
 * Firmware update screen for a mesh device. It reuses the parent OTA flow and adds a mesh id, read
 * from the intent in initData and passed to the presenter built in createPresenter. updateState
 * drives the behaviour: states 1 and 4 count as upgrading, so back shows a notice dialog instead
 * of leaving. Going to the background in state 1 cancels the upgrade.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseOtaPresenter;
import unnamed.BlueMeshR;
import unnamed.MeshOtaUpdatePresenter;

/**
 * 基于BLE Mesh设备的固件升级界面，和基于蓝牙设备的固件升级差不了多少，直接用父类的逻辑
 */

public class MeshOtaUpdateActivity extends OTAUpdateActivity {
    private String meshId; //针对mesh设备，需要知道meshId

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(BlueMeshR.string.firmware_info);
        // Keeps the display awake while the title view is showing, so the screen does not sleep
        // during an update.
        setTitleKeepScreenOn();
    }

    @Override
    public void initData() {
        super.initData();
        meshId = getIntent().getStringExtra("meshId");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only state 1 is cancelled on stop; state 4 still counts as upgrading for the back key
        // but is left running here.
        if (updateState == 1) {
            cancelUpgrade();
        }
    }

    @Override
    public BaseOtaPresenter createPresenter() {
        // Uses devId and meshId; meshId is set in initData.
        return new MeshOtaUpdatePresenter(this, devId, meshId, this);
    }

    public static void launch(Activity activity, String devId, String meshId, boolean isNightMode) {
        // An unknown devId only logs and returns, so nothing is started.
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
            return;
        }
        Intent intent = new Intent(activity, MeshOtaUpdateActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("isNight", isNightMode);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public boolean isUpgrading() {
        // For example, state 1 or 4 returns true; any other value lets back leave normally.
        return updateState == 1 || updateState == 4;
    }

    protected void setTitleKeepScreenOn() {
        // Does nothing when the toolbar or its title view is missing.
        if (mToolBar != null) {
            TextView title = (TextView) mToolBar.findViewById(BlueMeshR.id.toolbar_title);
            if (title != null) {
                title.setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isUpgrading()) {
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showBackDialog() {
        // Both callbacks just return true and do nothing else, so the dialog only informs the
        // user; the screen stays and the upgrade continues.
        FamilyDialogUtils.showConfirmAndCancelDialog(MeshOtaUpdateActivity.this, "", this.getString(BlueMeshR
                .string.ty_ota_ble_back_tip), this.getString(BlueMeshR.string.ty_confirm), "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the parent's onDestroy.
        presenter.onDestroy();
    }

}
