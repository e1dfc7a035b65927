/*
 * A screen for a BLE device firmware upgrade, built on the base OTA activity. initData reads the
 * device id from the "devId" extra, and initPresenter builds a BleOtaPresenter for that id. The
 * confirm button either asks the user before starting the upgrade or has the presenter check for
 * one. Back presses are held back with a dialog while upgrading or when the screen was opened from
 * outside. Stopping the activity in upgrade state 2 shows a notification.
 */
package com.tuya.smart.bleota.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.panel.newota.activity.BaseOtaUpdateActivity;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import unnamed.BleOtaPresenter;
import unnamed.R;
import com.calverex.smart.api.router.UrlRouter;

public class BLEOTAActivity extends BaseOtaUpdateActivity {

    /**
     * Set from the intent in initData; null when the extra is missing.
     */
    public String deviceId;
    public BleOtaPresenter presenter;

    /**
     * Both listener callbacks only return true without acting, so this dialog just shows the tip
     * and the activity stays open.
     */
    public void showBackToHomeDialog() {
        FamilyDialogUtils.showBaseDialog(this, "", getString(R.string.ty_ota_ble_back_tip), getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                return true;
            }
        });
    }

    @Override
    public boolean isOpenedFromOutside() {
        // Uses the presenter, so this must not be called before initPresenter has run.
        return presenter.canReturnHome();
    }

    public void showTitleAndMessage(String version, String changeLog) {

    }


    @Override
    public void onConfirmClick() {
        // When no upgrade is known to be available, the tap triggers a check instead of starting
        // anything.
        if (presenter.isUpgradeAvailable()) {

            FamilyDialogUtils.showBaseDialog(this, getString(R.string.ota_update_warning), getString(R.string.ota_ble_update_warning_text),
                    getString(R.string.ota_update_begin), getString(R.string.cancel), false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            // The upgrade starts only after the user confirms the warning dialog,
                            // and the stat event is reported just before it starts.
                            Map<String, Object> props = new HashMap<>();
                            props.put("position", "mannul");
                            ThingStatUtil.reportEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", props);
                            startUpgrade();
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
        } else {
            presenter.checkUpgrade();
        }
    }

    @Override
    public void initPresenter() {
        // deviceId must already have been read by initData when this runs; otherwise the presenter
        // gets null.
        presenter = new BleOtaPresenter(this, deviceId, this);
        presenter.init();
    }


    @Override
    public boolean isExitAllowedWhileUpgrading() {
        return false;
    }


    public void startUpgrade() {
        presenter.beginUpgrade();
    }


    @Override
    public void onBackPressed() {
        // Order matters here. An upgrade in progress shows the blocking tip even if the screen was
        // opened from outside, and back behaves normally only when neither condition holds.
        if (isUpgrading()) {
            showBackToHomeDialog();
        } else if (isOpenedFromOutside()) {
            showBackToHomeDialog2();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void initData() {
        super.initData();
        deviceId = getIntent().getStringExtra("devId");
    }

    public final void keepToolbarScreenOn() {
        // The toolbar may not be set yet; in that case nothing is done.
        if (mToolBar == null) {
            return;
        }
        TextView titleTv = mToolBar.findViewById(R.id.toolbar_title);
        if (titleTv != null) {
            // Keep-screen-on on a visible view keeps the display awake while this window shows it.
            titleTv.setKeepScreenOn(true);
        }

    }

    public void showBackToHomeDialog2() {
        FamilyDialogUtils.showBaseDialog(this, getString(R.string.ota_back_to_home_title), getString(R.string.ota_back_to_home_content),
                getString(R.string.ty_confirm), getString(R.string.cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Routes to the home screen, then closes this activity.
                        UrlRouter.execute(BLEOTAActivity.this, "syteNo://home");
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_firmware_update);
        // Runs after super.onCreate; if the toolbar is not set by then, keepToolbarScreenOn does
        // nothing.
        keepToolbarScreenOn();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only upgrade state 2 shows a notification when the screen is stopped; other states show
        // none.
        if (upgradeState == 2) {
            showUpgradeNotification();
        }
    }
}
