/*
 * Shows the SD card settings for one camera. The list starts hidden and the presenter, which
 * queries the card status at creation, calls back through IStorageCardView to show the list or one
 * of several dialogs: no card, formatting, abnormal state, low capacity or timeout. The no-card,
 * formatting, abnormal and capacity dialogs share the single dialog field, so whichever is created
 * first is reused by later show calls until dismissDialog clears it. Formatting starts from the
 * abnormal-state dialog's positive button or from the format confirm dialog.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;

import unnamed.CameraStorageCardPresenter;
import androidx.appcompat.app.AlertDialog;
import unnamed.StringRes5;

public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {

    /**
     * Created in initPresenter; receives item events and drives the dialogs and list visibility
     * through IStorageCardView.
     */
    public CameraStorageCardPresenter presenter;

    /**
     * Holds whichever card-status dialog was created first; the show methods reuse it while
     * non-null, and dismissDialog and onDestroy reset it.
     */
    public AlertDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // The list stays hidden until showStorageCardView, showCapacityDialog or dismissDialog
        // makes it visible.
        rv.setVisibility(View.GONE);
    }

    public void initPresenter() {
        presenter = new CameraStorageCardPresenter(this, this, mDevId);
        // Storage data is set up before the status query, and both run before the list is hidden
        // in onCreate.
        presenter.initStorageData();
        presenter.queryStorageStatus();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_sdcard_settings);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Dismissing and clearing the reference drops the dialog created for this activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onSwitched(String identification, boolean isOpen) {
        presenter.onItemSwitched(identification, isOpen);
    }

    @Override
    public void onClick(String identification) {
        presenter.onItemClick(identification);
    }

    @Override
    public void onChecked(String identification, boolean checked) {
        presenter.onItemChecked(identification, checked);
    }

    @Override
    public void showTimeoutDialog() {
        // This dialog is not kept in the dialog field; its button closes it and finishes the
        // activity.
        DialogUtil.showSimpleDialog(this, StringRes5.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void showNoSdcardDialog() {
        // Builds a dialog only when none is held, so the no-card message appears only if no other
        // status dialog was created first.
        if (dialog == null) {
            dialog = DialogUtils.simpleSyteNoDialog(this, getResources().getString(StringRes5.pps_no_sdcard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // Any button finishes the activity.
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showFormatDialog() {
        if (dialog == null) {
            // Same reuse rule as showNoSdcardDialog; any button finishes the activity.
            dialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(StringRes5.ipc_status_sdcard_format), new DialogInterface.OnClickListener() {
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
    public void showAbnormalDialog() {
        if (dialog == null) {
            dialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(StringRes5.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // Only the positive button starts formatting; any other button finishes the
                    // activity. The dialog field stays set until dismissDialog or onDestroy.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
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
    public void showCapacityDialog() {
        if (dialog == null) {
            dialog = DialogUtils.simpleSyteNoDialog(this, getResources().getString(StringRes5.ipc_sdcard_state_capacity_insufficient_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // Reads the activity's field rather than the callback parameter, which shadows
                    // it; cancelling keeps the activity open, unlike the other status dialogs, and
                    // the field is not cleared here.
                    Dialog currentDialog = CameraStorageCardActivity.this.dialog;
                    if (currentDialog != null) {
                        currentDialog.cancel();
                    }
                }
            });
        }
        dialog.show();
        // The list is shown together with the capacity warning, so the card settings stay
        // reachable.
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStorageCardView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFormatConfirmDialog() {
        // Confirm starts formatting through the presenter; cancel does nothing further.
        FamilyDialogUtils.showBooleanConfirmDialog(this,getResources().getString(StringRes5.ipc_sdcard_format),
                "",getResources().getString(StringRes5.ty_confirm),getResources().getString(StringRes5.ty_cancel),true,
                new BooleanConfirmAndCancelListener(){

                    @Override
                    public boolean onConfirm(Object Data) {
                        presenter.formatSDcard();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object Data) {
                        return true;
                    }
                });
    }

    @Override
    public void dismissDialog() {
        // Cancelling and nulling lets the next show call build a fresh dialog with its own message
        // and buttons.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // The list becomes visible whether or not a dialog was open.
        rv.setVisibility(View.VISIBLE);
    }
}
