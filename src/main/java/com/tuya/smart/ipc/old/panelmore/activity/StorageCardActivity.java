/*
 * Shows the SD card settings for one camera and forwards list events to a StorageCardPresenter,
 * which is initialised and asked to load storage in onCreate. The inherited storage section starts
 * hidden and becomes visible when the presenter calls showStorageLayout, hideDialog or
 * showCapacityInsufficientDialog. The no-card, abnormal, format-status and capacity alerts share
 * one dialog field: a new alert is built only when that field is empty, so hideDialog or onDestroy
 * must clear it before a different alert can be built. The timeout and format-confirm dialogs are
 * separate and not kept.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.smart.ipc.old.panelmore.view.IStorageCardView;
import com.calverex.smart.utils.DialogUtil;

import unnamed.BaseSettingActivity;
import androidx.appcompat.app.AlertDialog;
import unnamed.StringResources3;
import unnamed.StorageCardPresenter;

public class StorageCardActivity extends BaseSettingActivity implements IStorageCardView {
    public StorageCardPresenter presenter;

    /**
     * Holds whichever of the four shared alerts was built last, or null after hideDialog or
     * onDestroy.
     */
    public AlertDialog dialog;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringResources3.ipc_sdcard_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new StorageCardPresenter(this, this, devId);
        // init runs before loadStorage, and the storage section stays hidden until a presenter
        // callback shows it.
        presenter.init();
        presenter.loadStorage();
        storageLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Dismisses the dialog and drops the reference so it is not kept past the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onSwitched(String feature, boolean isOpen) {
        presenter.handleSwitched(feature, isOpen);
    }

    @Override
    public void onChecked(String feature, boolean isChecked) {
        presenter.handleChecked(feature, isChecked);
    }

    @Override
    public void onClick(String feature) {
        presenter.handleClick(feature);
    }

    @Override
    public void showNetworkTimeoutDialog() {
        // Any button closes the tip and then the page.
        DialogUtil.showTipDialog(this, StringResources3.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void showNoSdCardDialog() {
        // If another alert is still held, that one is shown again instead of building the no-card
        // alert.
        if (dialog == null) {
            dialog = DialogUtils.simpleSyteNoDialog(this, getResources().getString(StringResources3.pps_no_sdcard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showSdCardAbnormalDialog() {
        if (dialog == null) {
            dialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(StringResources3.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // -1 is DialogInterface.BUTTON_POSITIVE: the positive button formats the card,
                    // and any other button closes the page.
                    if (which == -1) {
                        presenter.formatSDcard();
                    } else {
                        finish();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showFormatStatusDialog() {
        if (dialog == null) {
            dialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(StringResources3.ipc_status_sdcard_format), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showCapacityInsufficientDialog() {
        if (dialog == null) {
            dialog = DialogUtils.simpleSyteNoDialog(this, getResources().getString(StringResources3.ipc_sdcard_state_capacity_insufficient_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // Reads the activity's field, since the listener's parameter of the same name
                    // shadows it.
                    Dialog current = StorageCardActivity.this.dialog;
                    if (current != null) {
                        current.cancel();
                    }
                }
            });
        }
        dialog.show();
        // With low capacity the storage section is still shown under the alert.
        storageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStorageLayout() {
        storageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDialog() {
        if (dialog != null) {
            // Clearing the field lets the next show call build a fresh dialog.
            dialog.cancel();
            dialog = null;
        }
        storageLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void showFormatConfirmDialog() {
        DialogUtil.showConfirmDialog(this, getResources().getString(StringResources3.ipc_sdcard_format) + "?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ViewTrackerAgent.onClick(dialog, whichButton);
                        // Only the positive button starts formatting; every button dismisses.
                        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                            presenter.formatSDcard();
                        }
                        dialog.dismiss();
                    }
                });
    }
}
