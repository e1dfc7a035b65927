/*
 * Shows a BLE device search screen. Each resume checks coarse-location permission, then Bluetooth
 * LE support and whether the adapter is on. It then either shows the main list and starts the
 * presenter's scan, or swaps in a tip panel. The presenter sends results back through updateList,
 * which keeps only unbound devices whose provider name is "SingleBleProvider"; tapping a row asks
 * the presenter to connect. check sets mUnSupport, which decides whether the tip icon closes the
 * screen or retries the scan.
 */
package com.tuya.smart.bleconfig.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.adapter.BLEDeviceAdapter;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.bleconfig.view.IBLEConfigView;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.widget.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import com.tuya.sdk.bluemesh.mesh.utils.BluetoothUtils;
import unnamed.StatusBarHelper;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.BLEDeviceConfigPresenter;

public class BLEDeviceConfigActivity extends BaseActivity implements IBLEConfigView {

    private View mVMain;
    private View mVTip;
    private View mVWaitAddExplain;
    private BLEDeviceConfigPresenter mPresenter;
    private ImageView ivTip;
    private TextView tvTip;
    private TextView tvSubTip;
    private BLEDeviceAdapter mAdapter;
    /**
     * Matched in onRequestPermissionsResult; any other request code, or a failed result for this
     * one, leads to the app-settings dialog.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    private CheckPermissionUtils checkPermission;
    private RippleBackground mRippleBackground;
    /**
     * Set by check: true when the SDK is below JELLY_BEAN_MR2 or the LE feature is missing, which
     * turns the tip icon into a close button.
     */
    private boolean mUnSupport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_bledevice_search);
        initToolbar();
        initMenu();
        initView();
        // checkPermission and mPresenter are created here, before onResume and before any click
        // can reach the listeners that use them.
        checkPermission = new CheckPermissionUtils(this);
        mPresenter = new BLEDeviceConfigPresenter(this, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from system settings re-runs check; check runs only
        // when checkSinglePermission returns true.
        if (checkPermission.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                REQUEST_CODE_FOR_PERMISSION)) {
            check();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog appears for any request code other than REQUEST_CODE_FOR_PERMISSION as well
        // as for a failed check. Its button opens this app's system details page by package name
        // and then finishes the activity.
        if (requestCode != REQUEST_CODE_FOR_PERMISSION || !checkPermission.onRequestPermissionsResult(permissions, grantResults)) {
            final String tip = StatusBarHelper.buildTip(getString(R.string.bluetooth_failure), StencilApp.appName);
            DialogUtil.showConfirmDialog(this, tip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addCategory("android.intent.category.DEFAULT");
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                    finish();
                }
            });
        }
    }


    private void initMenu() {
        setTitle(R.string.bluetooth_add);
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_ble_scan);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BLEDeviceAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // A row tap passes that bean to the presenter's connectDevice; the adapter holds only the
        // filtered list built in updateList.
        mAdapter.setOnDeviceItemClick(new BLEDeviceAdapter.OnDeviceItemClick() {
            @Override
            public void onItemClick(ScanDeviceBean BLEScanDevBean) {
                mPresenter.connectDevice(BLEScanDevBean);
            }
        });
        mVMain = findViewById(R.id.rl_ble_main);
        mVTip = findViewById(R.id.rl_ble_tip);
        tvTip = (TextView) findViewById(R.id.tv_ble_tip);
        tvSubTip = (TextView) findViewById(R.id.tv_ble_sub_tip);
        ivTip = (ImageView) findViewById(R.id.iv_ble_tip);
        ivTip.setOnClickListener(mOnClickListener);
        mVWaitAddExplain = findViewById(R.id.tv_ble_explanation);
        // This view is started and stopped by operateRadarAni when the presenter toggles the radar
        // animation.
        mRippleBackground = (RippleBackground) findViewById(R.id.content);
        findViewById(R.id.centerImage).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On the tip icon, mUnSupport picks between leaving with RESULT_CANCELED and calling
            // startScan directly, without checking the adapter again.
            if (v.getId() == R.id.iv_ble_tip) {
                if (mUnSupport)
                    exit(RESULT_CANCELED, null);
                else
                    mPresenter.startScan();
            } else if (v.getId() == R.id.centerImage) {

            }
        }
    };

    private void check() {
        // Both conditions must hold: API level 18 (JELLY_BEAN_MR2) or later and the system LE
        // feature; otherwise the not-supported tip is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mUnSupport = false;
            // With Bluetooth off, the tip panel replaces the list and no scan starts until a later
            // resume or a tap on the tip icon.
            if (BluetoothUtils.isBluetoothEnabled(this)) {
                showMain();
                mPresenter.startScan();
            } else {
                mVMain.setVisibility(View.GONE);
                mVTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.bluetooth_off);
                tvSubTip.setText(R.string.bluetooth_off_ex);
                ivTip.setImageResource(R.drawable.bleconfig_icon_click_open);
            }
        } else {
            mUnSupport = true;
            mVMain.setVisibility(View.GONE);
            mVTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.bluetooth_notsupport);
            tvSubTip.setText(R.string.bluetooth_notsupport_ex);
            ivTip.setImageResource(R.drawable.bleconfig_icon_none_surport);
        }
    }

    public void showMain() {
        mVMain.setVisibility(View.VISIBLE);
        mVTip.setVisibility(View.GONE);
    }

    @Override
    public void operateRadarAni(boolean start) {
        if (start)
            mRippleBackground.startRippleAnimation();
        else
            mRippleBackground.stopRippleAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "BLEDeviceSearchActivity";
    }

    @Override
    public void updateList(List<ScanDeviceBean> beanList) {
        // A null list leaves both the adapter and the explanation view unchanged.
        if (beanList != null) {
            List<ScanDeviceBean> bleList = new ArrayList<>();
            for (ScanDeviceBean bean : beanList) {
                // Calling equals on the literal tolerates a null provider name. Bound beans and
                // beans from other providers are dropped.
                if ("SingleBleProvider".equals(bean.getProviderName()) && !bean.getIsbind()) {
                    bleList.add(bean);
                }
            }
            mAdapter.updateData(bleList);
            // Visibility follows the unfiltered beanList. For example, a list of two bound devices
            // gives an empty adapter but a visible explanation.
            if(!beanList.isEmpty()) {
                mVWaitAddExplain.setVisibility(View.VISIBLE);
            }else {
                mVWaitAddExplain.setVisibility(View.INVISIBLE);
            }
        }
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
        // A null Intent uses the setResult overload that takes only the code.
        if (data != null)
            setResult(resultCode, data);
        else
            setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
