/*
 * Drives a BLE scan screen. onCreate builds the list and presenter and starts a three-second
 * RxJava timer that sets isShowScanResult. showScanLayout uses that flag to swap the scanning
 * animation for the result list once at least one device is listed. The first onStart calls check,
 * which starts the presenter's scan when LE is supported and the screen is not leaving. Choosing
 * devices hands a config type and bean list to the presenter. A result for request 912 stops the
 * scan and mesh client, schedules a rescan two seconds later and sets isStartMeshClient, which
 * moves presenter teardown into a delayed back-press path. A static progress dialog is shared by
 * showLoading and hideLoading.
 */
package com.tuya.smart.bleconfig.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.bleconfig.adapter.BLEDeviceScanAdapter;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.bleconfig.view.IBLEScanView;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.ScanResultParser;
import unnamed.BLEDeviceScanPresenter;

public class BLEDeviceScanActivity extends BaseActivity implements IBLEScanView {
    /**
     * REQUEST_CODE_FOR_PERMISSION is checked in onRequestPermissionsResult; GPS_REQUEST_CODE is
     * checked in onActivityResult.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 222;
    public static final int GPS_REQUEST_CODE = 223;

    private BLEDeviceScanPresenter mPresenter;
    private BLEDeviceScanAdapter mAdapter;
    public static final String TAG = "BLEDeviceScanActivity";
    private RelativeLayout rl_scanAnim, rl_scanResult;
    /**
     * Set only by the three-second timer; until it fires, showScanLayout keeps the animation
     * visible even if devices have already arrived.
     */
    private boolean isShowScanResult = false;
    private TextView btnHelp;
    private final String mHelpUrl = "https://help.example/faq/mesh3";
    /**
     * Set after a request-912 result. While true, onDestroy skips presenter teardown and
     * onBackPressed does it, followed by a delayed finish.
     */
    boolean isStartMeshClient = false;
    /**
     * Set by onBackPressed so that a pending check, such as the two-second rescan after request
     * 912, does not start a new scan.
     */
    boolean isAlreadyFinish = false;
    /**
     * Makes onStart call check once per instance rather than on every return to the foreground.
     */
    boolean isFirstScan = false;
    /**
     * Holds both timers so onDestroy can clear them and keep their callbacks from running after
     * destruction.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_bledevice_scan);
        initTitle();
        initView();
        mPresenter = new BLEDeviceScanPresenter(this, this);
        isFirstScan = true;
        // Example: a device found at one second is added to the adapter, but the animation stays
        // until this fires at three seconds. If the adapter is still empty then, the layout waits
        // for the next updateList or addScanDeviceBean call to re-evaluate.
        mDisposables.add(Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isShowScanResult = true;
                        showScanLayout();
                    }
                }));
    }

    private void showScanLayout() {
        L.d(TAG,"showScanLayout " +isShowScanResult+ "  "+mAdapter.getItemCount());
        // The result list needs both the timer flag and a non-empty adapter; otherwise the
        // animation is shown.
        if (isShowScanResult && mAdapter.getItemCount() > 0) {
            rl_scanAnim.setVisibility(View.INVISIBLE);
            rl_scanResult.setVisibility(View.VISIBLE);
        } else {
            rl_scanAnim.setVisibility(View.VISIBLE);
            rl_scanResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isFirstScan) {
            isFirstScan = false;
            check();
        }
    }



    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.bluetooth_add));
        setDisplayHomeAsUpEnabled();
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });

    }
    /**
     * Opens the help web page with login off, refresh and toolbar on, and a localized title; the
     * page address goes in the "Uri" extra.
     */
    public static void gotoHelpActivity(Activity activity, String uri) {
        Intent intent = new Intent(activity, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Title", activity.getString(R.string.ty_mesh_ble_user_help_title));
        intent.putExtra("Uri", uri);
        activity.startActivity(intent);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_help) {
                if (!TextUtils.isEmpty(mHelpUrl))
                    gotoHelpActivity(BLEDeviceScanActivity.this, mHelpUrl);
            }
        }
    };

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_ble_scan);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BLEDeviceScanAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnDeviceItemClick(new BLEDeviceScanAdapter.OnDeviceItemClick() {
            @Override
            public void onItemClick(String configType, List<ScanDeviceBean> BLEScanDevBeans) {
                // Passes the chosen config type and the selected beans to the presenter's
                // startConfig.
                mPresenter.startConfig(configType, BLEScanDevBeans);
            }
        });
        rl_scanAnim = (RelativeLayout) findViewById(R.id.rl_ble_scan);
        rl_scanResult = (RelativeLayout) findViewById(R.id.rl_ble_data);
        btnHelp = (TextView) findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(mOnClickListener);
    }

    private void check() {
        // Only API level and the LE feature are checked here, with no Bluetooth-on check and no
        // tip panel, so on an unsupported device no scan starts.
        if (!isAlreadyFinish && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mPresenter.startScan();
        }
    }

    public void showMain() {

    }

    @Override
    public void operateRadarAni(boolean start) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 912, a RESULT_OK with a non-empty devId updates that mesh device first.
        // Whatever the result, scan and mesh client are stopped and check runs again after two
        // seconds.
        if (requestCode == 912) {
            if (resultCode == RESULT_OK) {
                String id = data.getStringExtra("devId");
                if (!TextUtils.isEmpty(id)) {
                    mPresenter.updateMeshDevice(id, false);
                }
            }
            mPresenter.stopScan();
            mPresenter.stopMeshClient();
            isStartMeshClient = true;
            mDisposables.add(Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            check();
                        }
                    }));

        } else if (requestCode == GPS_REQUEST_CODE) {
            // Any result other than RESULT_CANCELED for the GPS request leaves the screen through
            // onBackPressed.
            if (resultCode != Activity.RESULT_CANCELED) {
                onBackPressed();
            }

        } else if (requestCode == 1234) {
            // For request 1234, RESULT_OK resumes scanning and any other result leaves through
            // onBackPressed.
            if (resultCode == RESULT_OK) {
                mPresenter.startScan();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    public void updateList(List<ScanDeviceBean> beanList) {
        // beanList must be non-null, since its size is read before anything else.
        L.e(TAG,"updateList  "+beanList.size());
        // Replaces the adapter data, then re-evaluates the layout, just as addScanDeviceBean does
        // for a single bean.
        mAdapter.updateData(beanList);
        showScanLayout();
    }


    @Override
    public void loadStart() {
        ProgressUtils.showLoading(this, R.string.ty_mqtt_connecting);
    }

    @Override
    public void loadFinish() {
        ProgressUtils.hideLoading();
    }

    public void exit(int resultCode, Intent data) {
        if (data != null)
            setResult(resultCode, data);
        else
            setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown happens here only when request 912 was never handled; on that path
        // onBackPressed calls it instead.
        if(!isStartMeshClient) {
            mPresenter.onDestroy();
        }
        // Disposes pending timers so check and showScanLayout do not fire after destruction.
        mDisposables.clear();

        // progressDialog is static, so it is dismissed and cleared here to avoid keeping a dialog
        // tied to this destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void addScanDeviceBean(ScanDeviceBean bean) {
        L.d(TAG,"addScanDeviceBean  ");
        mAdapter.updateData(bean);
        showScanLayout();
    }

    /**
     * Static, so one dialog is shared across instances. It is built with the context of the
     * activity that first calls showLoading, and hideLoading nulls it so the next showLoading
     * builds a new one.
     */
    private static Dialog progressDialog;

    public void showLoading(String msg) {
        // Built lazily with an empty message and a cancel listener that does nothing; the message
        // is set below instead.
        if (progressDialog == null) {
            progressDialog = BLEDeviceScanActivity.getSimpleProgressDialog(this, "",
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                        }
                    });
        }
        // An empty msg keeps whatever message text the dialog already had.
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = (TextView) progressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message);
            textView.setText(msg);
        }
        // show is called only when the dialog is not already visible.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static Dialog getSimpleProgressDialog(Context mContext, String msg, DialogInterface.OnCancelListener cancelListener) {
        // Builds a dialog that the back key and outside touches cannot dismiss, using the shared
        // progress layout. The message is set only when non-empty and the cancel listener only
        // when given.
        Dialog simpleProgressDialog = new Dialog(mContext, com.tuya.smart.base.R.style.TY_Progress_Dialog);
        simpleProgressDialog.setContentView(com.tuya.smart.base.R.layout.ty_progress_dialog_h);
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = (TextView) simpleProgressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message);
            tv.setText(msg);
        }
        simpleProgressDialog.setCancelable(false);//设置进度条是否可以按退回键取消
        simpleProgressDialog.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
        if (cancelListener != null) {
            simpleProgressDialog.setOnCancelListener(cancelListener);//监听取消步骤
        }
        return simpleProgressDialog;
    }

    @Override
    public void onBackPressed() {
        // Set first so any check still pending sees it and skips scanning.
        isAlreadyFinish = true;
        // On the mesh-client path, the presenter is torn down, the parser is cleared, and a
        // loading dialog covers a four-second wait before finish. Otherwise the default back
        // behavior runs.
        if (isStartMeshClient) {
            mPresenter.onDestroy();
            new ScanResultParser().clear();
            showLoading(getString(R.string.ty_loading));
            // The no-argument Handler binds to the current thread's looper, here the main thread,
            // so hideLoading and finish run there after 4000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    finish();
                }
            }, 4000);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            if (progressDialog.getContext() != null) {
                // hide runs before dismiss; an exception from dismiss is printed and swallowed.
                progressDialog.hide();//mProgressDialog.hide()不会释放该view所占用的资源
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared whether or not a dialog existed, so the next showLoading always builds a fresh
        // dialog.
        progressDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_FOR_PERMISSION) {
            // Only the first permission/result pair is examined, and it must be
            // ACCESS_FINE_LOCATION granted. Otherwise a tip dialog is shown that finishes the
            // screen when confirmed.
            if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                check();
            } else {
                DialogUtil.showTipDialog(this, getString(R.string.ty_add_device_nopositioning_describe), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        }
    }

}
