/*
 * Screen that runs a mesh device search through a presenter and reacts to its outcome with
 * dialogs. On creation it stops any search still running in the shared search helper, builds the
 * presenter bound to this activity, and starts a new search. The presenter then reports status
 * strings through updateView, or a found-device list through showFoundDeviceDialog. Both dialogs
 * are non-cancelable, so the user must choose between searching again, adding the found devices,
 * or leaving the screen. Destroying the activity releases the presenter.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.view.IMeshView;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

import unnamed.MeshScanPresenter;
import unnamed.MeshSearchHelper;

/**
 * mesh搜索界面
 */
public class MeshScanActivity extends BaseActivity implements IMeshView {
    public static final String TAG = "MeshScanActivity";
    private MeshScanPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_mesh_scan);
        initTitle();
        initPresenter();
        // The search must start after initPresenter, since mPresenter is null until then.
        mPresenter.startSearch();
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.ty_ble_device));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        L.d(TAG, "stopSearch");
        // Stops a search that may still be running in the shared singleton helper before the new
        // presenter starts its own.
        MeshSearchHelper.getInstance().stopSearch();
        mPresenter = new MeshScanPresenter(this, this);
    }

    public static void startMeshScanActivity(Activity activity) {
        Intent it = new Intent(activity, MeshScanActivity.class);
        ActivityUtils.startActivity(activity, it, 3, false);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void updateView(String status) {
        // Only the not-found status produces visible behaviour; the other listed statuses and any
        // unknown string fall through with no action.
        switch (status) {
            case "mesh_scan_not_found":
                showNotFoundDeviceDialog();
                break;
            case "mesh_scanning":
                break;
            case "bluetooth_closed":
                break;
            case "mesh_scanned":
                break;
            case "bluetooth_not":
                break;
        }
    }

    /**
     * Non-cancelable dialog: the positive button restarts the search, and any other button closes
     * the screen.
     */
    private void showNotFoundDeviceDialog() {
        Dialog dialog = DialogUtil.createConfirmDialog(MeshScanActivity.this, "", getString(R.string.ty_mesh_ble_discover_noconnect)
                , getString(R.string.ty_mesh_ble_rescan), getString(R.string.action_cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.startSearch();
                        } else {
                            finish();
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showFoundDeviceDialog(ArrayList<SearchDeviceBean> searchDeviceBeanList) {
        // The success message embeds the number of found devices converted with String.valueOf, so
        // a list of 3 fills the format string with "3".
        Dialog dialog = DialogUtil.createConfirmDialog(MeshScanActivity.this, getString(R.string.ty_mesh_ble_discover_device)
                , String.format(getString(R.string.ty_mesh_ble_disvocer_success), String.valueOf(searchDeviceBeanList.size()))
                , getString(R.string.ty_ec_find_add_device), getString(R.string.action_cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On the positive button it asks the presenter to add the devices and then
                        // closes; any other button just closes.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            updateView("bluetooth_closed");
                            mPresenter.addDevices();
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showLoading(String msg) {

    }

    @Override
    public void toastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 223: a cancelled result restarts the search, and any other
        // result code closes the screen.
        if (requestCode == 223) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mPresenter.startSearch();
            } else {
                finish();
            }
        }
    }
}
