/*
 * Memory-card settings page for a camera. onCreate builds the presenter from the
 * "extra_camera_uuid" id and asks whether a card is present and for its storage figures. The list
 * stays hidden until dismissSDCardNoneDialog shows it. showSDCardNoneDialog shows a dialog whose
 * button closes the page, and showTimeOutDialog shows a notice that also closes it. Row clicks,
 * switches and checks go straight to the presenter.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.tuya.camera.R;
import com.tuya.camera.presenter.StoragePresenter;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.camera.view.IStorageCardView;
import com.calverex.smart.utils.DialogUtil;

public class StorageCardActivity extends BaseListActivity implements IStorageCardView {

    /**
     * Holds the no-card dialog. It is built only while null and set to null again on dismissal or
     * destruction, so repeated show calls reuse one instance.
     */
    AlertDialog mDialog;
    private StoragePresenter mStoragePresenter;

    public static Intent getStorageCardActivityIntent(String devId, Context activity) {
        Intent intent = new Intent(activity, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mStoragePresenter = new StoragePresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
        mStoragePresenter.requestIsExistSDcard();
        mStoragePresenter.requestSDStorage();
        // rv comes from the base list class and stays hidden until dismissSDCardNoneDialog runs.
        rv.setVisibility(View.GONE);

    }


    @Override
    public void onClick(String uuid) {
        mStoragePresenter.onClick(uuid);
    }


    @Override
    public void onSwitched(String uuid, boolean isOpen) {
        mStoragePresenter.onSwitch(uuid, isOpen);
    }

    @Override
    public void onChecked(String uuid, boolean ischecked) {
        mStoragePresenter.onChecked(uuid, ischecked);
    }


    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    protected void onDestroy() {
        mStoragePresenter.onDestroy();
        // The dialog is dismissed and its reference cleared so it does not outlive the page.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }


    @Override
    public void showSDCardNoneDialog() {
        // Built once and reused; a second call while the dialog exists only shows it again.
        if (mDialog == null) {
            mDialog = DialogUtils.simpleSyteNoDialog(StorageCardActivity.this, StorageCardActivity.this.getResources().getString(R
                    .string.pps_no_sdcard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        mDialog.show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        if (mDialog != null) {
            // Clearing the field after cancelling makes the next showSDCardNoneDialog build a
            // fresh dialog.
            mDialog.cancel();
            mDialog = null;
        }
        // The list is revealed whether or not a dialog was showing.
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeOutDialog() {
        // This dialog is not stored in mDialog; its button dismisses it and then closes the page.
        DialogUtil.showSimpleDialog(StorageCardActivity.this, R.string.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StorageCardActivity.this.finish();
            }
        });
    }

}
