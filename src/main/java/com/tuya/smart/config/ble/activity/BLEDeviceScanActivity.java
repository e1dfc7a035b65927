/*
 * Screen listing nearby BLE devices supplied by BleScanPresenter, which reports back through the
 * IBLEScanView methods. updateScanLayout switches between a scanning placeholder and the device
 * list, and it shows the list only when delayElapsed is set and the adapter holds items. The first
 * scan starts 500 ms after the first onStart. Scans are started again after request 915 returns,
 * after a cancelled 223 followed by the next onStart, and after location permission is granted.
 * All delayed work runs on one main-looper handler that is cleared in onDestroy.
 */
package com.tuya.smart.config.ble.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.config.ble.adapter.BLEDeviceScanAdapter;
import com.tuya.smart.config.ble.bean.ScanDevItemBean;
import com.tuya.smart.config.ble.view.IBLEScanView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BlePermissionUtils;
import unnamed.BleScanPresenter;
import unnamed.HelpDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.R;
import com.calverex.smart.utils.ToastUtil;

public class BLEDeviceScanActivity extends BaseActivity implements IBLEScanView {

    private BleScanPresenter presenter;

    private BLEDeviceScanAdapter adapter;

    private LinearLayout dataLayout;

    private LinearLayout scanLayout;

    /**
     * When true, a back press shows a loading hint and finishes 4 s later instead of leaving at
     * once.
     */
    boolean loading = false;

    /**
     * Set by onBackPressed. Once it is set, startBleScan returns early, so delayed scans that are
     * still queued do nothing while the screen is closing.
     */
    boolean exiting = false;

    /**
     * One-shot flag for onStart, so only the first start schedules a scan; it is set back to true
     * when request 223 is cancelled.
     */
    boolean needScan = true;

    /**
     * delayElapsed gates showing the list. initialScan becomes the forceScan argument of the first
     * scan and is true when the list was empty at creation.
     */
    private boolean delayElapsed = false, initialScan = true;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_bledevice_scan);
        // The presenter must exist before initViews, because initViews calls loadDevices on it.
        presenter = new BleScanPresenter(this, this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.toolbar_left_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_ble_scan);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BLEDeviceScanAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeviceItemClickListener(new BLEDeviceScanAdapter.OnDeviceItemClick() {
            @Override
            public void onItemClick(String productId, List<ScanDeviceBean> deviceBeanList, ScanDevItemBean itemBean) {
                presenter.onDeviceItemClick(productId, deviceBeanList, itemBean);
            }
        });
        scanLayout = (LinearLayout) findViewById(R.id.rl_ble_scan);
        dataLayout = (LinearLayout) findViewById(R.id.rl_ble_data);
        findViewById(R.id.btn_help).setOnClickListener(helpClickListener);
        presenter.loadDevices();
        if (adapter.getItemCount() == 0) {// 若无数据，延时2s后再刷新扫描界面
            initialScan = true;
            // While this wait runs, delayElapsed is false, so updateScanLayout keeps the
            // placeholder visible even if devices are added before 2000 ms pass.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayElapsed = true;
                    updateScanLayout();
                }
            }, 2000);
        } else {
            // Devices already loaded means the list is shown at once and the first scan is not
            // forced.
            initialScan = false;
            delayElapsed = true;
            updateScanLayout();
        }
    }

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_help) {
                queryHelpUrl();
            }
        }
    };

    private void queryHelpUrl() {
        ProgressUtils.showLoading(this);
        // The help domain is looked up under the "faq"/"mesh3" keys. Both callbacks hide the
        // loading indicator first, then show the help dialog or toast the error text.
        ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh3", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                ProgressUtils.hideLoading();
                showHelpDialog(BLEDeviceScanActivity.this, domain);
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.hideLoading();
                ToastUtil.showToast(BLEDeviceScanActivity.this, error);
            }
        });
    }

    private void showHelpDialog(Activity activity, String domain) {
        HelpDialogUtils.show(activity, domain, activity.getString(R.string.ty_mesh_ble_user_help_title));
    }

    public void showLoading(String hint) {
        ProgressUtils.showLoading(this, hint);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }


    private void updateScanLayout() {
        L.d("BLEDeviceScanActty", "showScanLayout " + delayElapsed + "  " + adapter.getItemCount());
        // Example: with 3 items but delayElapsed still false, the placeholder stays visible; with
        // delayElapsed true and 0 items, it also stays visible.
        if (delayElapsed && adapter.getItemCount() > 0) {
            scanLayout.setVisibility(View.INVISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {// 如果数据集为空，显示扫描图界面
            scanLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "BLEDeviceScanActivity";
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needScan) {
            needScan = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startBleScan(initialScan);
                }
            }, 500);
        }
    }

    @Override
    public boolean isScanning() {
        // Returns the result of the Bluetooth-enabled check rather than a scan state. Its request
        // code 1234 is handled in onActivityResult.
        boolean fast = BlePermissionUtils.checkBluetoothOpened(this, 1234);
        return fast;
    }

    @Override
    public List<ScanDevItemBean> getScanItems() {
        // Returns null if called before initViews has created the adapter.
        return adapter != null ? adapter.getDeviceItems() : null;
    }

    private void scanDevices() {
        startBleScan(true);
    }

    private void startBleScan(boolean forceScan) {
        if (exiting) {
            return;
        }
        // BLE scanning needs API 18 and the LE hardware feature; without either, the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            presenter.startScan(forceScan);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 915, the presenter is reset, the devices are reloaded, and a forced scan
        // follows 1 s later.
        if (requestCode == 915) {
            presenter.reset();
            presenter.loadDevices();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanDevices();
                }
            }, 1000);
            return;
        } else if (requestCode == 223) {
            // Cancelling sets needScan again, so the next onStart schedules a fresh scan 500 ms
            // later; any other result leaves this screen.
            if (resultCode == Activity.RESULT_CANCELED) {
                needScan = true;
            } else {
                onBackPressed();
            }
            return;
        } else if (requestCode == 1234) {
            // Result of the enable-Bluetooth request started by isScanning: OK tells the presenter
            // Bluetooth is on, and anything else exits.
            if (resultCode == Activity.RESULT_OK) {
                presenter.onBluetoothOpened();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void updateList(List<ScanDeviceBean> beanList) {
        L.e("BLEDeviceScanActty", "updateList  " + beanList.size());
        // Replaces the whole list, whereas addScanDevice appends a single device. Both then
        // re-evaluate which layout is visible.
        adapter.updateData2(beanList);
        updateScanLayout();
    }

    @Override
    public void addScanDevice(ScanDeviceBean device) {
        L.d("BLEDeviceScanActty", "addScanDeviceBean  ");
        adapter.addDataAndNotify(device);
        updateScanLayout();
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped and pending runnables are removed before super, so delayed
        // scans or finishes do not run on a destroyed screen.
        presenter.onDestroy();
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // exiting is set before either path, so a queued scan cannot start during the 4 s wait.
        exiting = true;
        if (loading) {// 加载中页面，点击返回键,4s后隐藏提示并退出
            showLoading(getString(R.string.ty_loading));
            handler.postDelayed(new Runnable() {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            // Only the first permission is checked. On
            // denial, both dialog buttons finish the screen.
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted leads to a forced scan, which still passes through the
                // exiting and BLE-support checks.
                scanDevices();
            } else {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_simple_confirm_title), getString(R.string.ty_add_device_nopositioning_describe), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
            }
        }
    }
}
