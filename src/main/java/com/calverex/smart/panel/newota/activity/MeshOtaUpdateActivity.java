/*
 * Mesh-device variant of the update page. It adds a meshId from the intent, builds a
 * MeshOTAPresenter from deviceId and meshId, and keeps the screen on through the toolbar title.
 * While upgradeState is 2, back shows only an informational dialog, and stopping the page posts
 * the upgrade notification for any device.
 */
package com.calverex.smart.panel.newota.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.ota.R;
import com.calverex.smart.panel.newota.presenter.MeshOTAPresenter;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * mesh ota update activity
 * while upgrading, pressing back only shows a tip instead of leaving the page,
 * so the back handling is overridden here
 */
public class MeshOtaUpdateActivity extends OTAUpdateActivity {

    private String meshId;

    @Override
    public void onBackPressed() {
        // Unlike the base class, this ignores the exit-allowed and opened-from-outside flags: any
        // upgrade in progress blocks back.
        if (isUpgrading()) {
            showUpgradingExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {
        // super.initData runs first so deviceId is set before meshId is read; createPresenter
        // passes both.
        super.initData();
        meshId = getIntent().getStringExtra("meshId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the toolbar, so mToolBar exists when keepScreenOn runs.
        super.onCreate(savedInstanceState);
        setTitle(com.calverex.smart.base.R.string.w);
        keepScreenOn();
    }

    @Override
    public OTANormalPresenter createPresenter() {
        return new MeshOTAPresenter(this, deviceId, meshId, this);
    }

    @Override
    protected boolean isUpgrading() {
        return upgradeState == 2;
    }

    /**
     * The screen stays on only while the title view is attached and visible; a missing toolbar or
     * title skips this silently.
     */
    protected void keepScreenOn() {
        if (mToolBar == null) {
            return;
        }
        TextView tvTitle = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
        if (tvTitle != null) {
            // 升级时保持屏幕常亮
            tvTitle.setKeepScreenOn(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base class cancels the notification. With no devId the
        // parent class created no presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the base onStop, which notifies only for mesh-type devices; this posts for
        // any device in state 2, using the same notificationId.
        if (upgradeState == 2) {
            showUpgradeNotification();
        }
    }



    @Override
    public void showUpgradingExitDialog() {
        // Empty title and cancel text, with both callbacks just returning true, make this a notice
        // that keeps the user on the page, unlike the base dialog, which navigates away on
        // confirm.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.F),
                getString(com.calverex.smart.base.R.string.i2),
                "",
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }
}
