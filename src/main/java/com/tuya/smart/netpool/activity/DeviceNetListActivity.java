/*
 * Lists a device's networks: its current Wi-Fi with a signal icon, the phone's Wi-Fi as a separate
 * row, and a recycler of backup networks. A presenter fills all three through the
 * IDeviceNetListView callbacks after loadData is called in onCreate. showWifiStatus and
 * showWifiError each store their network name and compare it with the other's, so the phone row is
 * hidden when the names match, whichever call comes second. Taps on rows and backup items go to
 * the presenter, and an offline dialog can close the page.
 */
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.adapter.BackupAdapter;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.BaseTitleBarActivity;
import unnamed.DeviceNetListPresenter;
import unnamed.NetPoolId;
import unnamed.NetPoolLayout;
import unnamed.NetPoolString;
import com.calverex.stencil.utils.RecyclerViewUtils;

public class DeviceNetListActivity extends BaseTitleBarActivity implements IDeviceNetListView {

    public TextView currentTip;
    public TextView standbyTip;
    public TextView contentView;
    public TextView currentSsidView;
    public RecyclerView standbyNetList;
    public DeviceNetListPresenter presenter;
    public TextView phoneWifiView;
    public TextView currentPhoneTip;
    public RelativeLayout phoneWifiWrapper;
    public RelativeLayout otherWrapper;
    public BackupAdapter adapter;
    public String phoneSsid;
    public String currentSsid;
    public ImageView intensityIcon;
    public LinearLayout currentWifiWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetPoolLayout.net_pool_activity_net_info);
        // Views are found before the presenter is built and listeners are bound, and loadData runs
        // last, so any view callback the presenter makes from it finds its views set.
        initToolbar();
        initView();
        initPresenter();
        bindClickListeners();
        initData();
    }

    public final void initData() {
        // Starts the presenter's load; results arrive through the show methods below.
        presenter.loadData();
    }

    @Override
    public void showWifiStatus(String ssid, int intensity) {
        // Stored even when empty, so a later showWifiError compares against the latest value.
        currentSsid = ssid;
        if (!TextUtils.isEmpty(ssid)) {
            currentTip.setVisibility(View.VISIBLE);
            currentWifiWrapper.setVisibility(View.VISIBLE);
            intensityIcon.setVisibility(View.VISIBLE);
            currentSsidView.setText(ssid);
            updateSignalIcon(intensity);
            // Example: current Home and phone Home hides the phone row; phone Office leaves the
            // row as showWifiError set it.
            if (TextUtils.equals(ssid, phoneSsid)) {
                hidePhoneWifi();
            }
        } else {
            // An empty name hides the current-Wi-Fi views but does not bring back a phone row
            // hidden earlier.
            currentTip.setVisibility(View.GONE);
            currentWifiWrapper.setVisibility(View.GONE);
            intensityIcon.setVisibility(View.GONE);
        }
    }

    public final void hidePhoneWifi() {
        phoneWifiWrapper.setVisibility(View.GONE);
        currentPhoneTip.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        otherWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                getPresenter(DeviceNetListActivity.this).onOtherClick();
            }
        });

        phoneWifiWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                getPresenter(DeviceNetListActivity.this).onPhoneWifiClick();
            }
        });
    }

    public final void updateSignalIcon(int intensity) {
        // Picks the light or dark icon set by whether the theme's B6 colour is light.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())) {
            // Above -50 gives the _3 drawable, -80 to -50 inclusive gives _2, and below -80 gives
            // _1; for example -45, -50 and -81 map to 3, 2 and 1.
            if (intensity > -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_light_3);
            } else if (intensity >= -80 && intensity <= -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_light_2);
            } else {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_light_1);
            }
        } else {
            if (intensity > -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_dark_3);
            } else if (intensity >= -80 && intensity <= -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_dark_2);
            } else {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_dark_1);
            }
        }
    }

    @Override
    public void showWifiList(List<BackupWifiBean> list) {
        // A null or empty list only hides the standby header; the list, even when null, is still
        // passed to the adapter.
        if (null == list || list.size() == 0) {
            standbyTip.setVisibility(View.GONE);
        } else {
            standbyTip.setVisibility(View.VISIBLE);
        }
        adapter.setItems(list);
    }

    @Override
    public void showOfflineTip() {
        FamilyDialogUtils.showBaseDialog(this, "", getString(NetPoolString.ty_net_pool_offine_tip), getString(NetPoolString.ty_net_pool_back), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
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
    public String getPageName() {
        return DeviceNetListActivity.class.getName();
    }

    /**
     * Static accessor read by the anonymous listeners at click time.
     */
    public static DeviceNetListPresenter getPresenter(DeviceNetListActivity activity) {
        return activity.presenter;
    }

    public final void initView() {
        currentTip = (TextView) findViewById(NetPoolId.tv_current_tip);
        standbyTip = (TextView) findViewById(NetPoolId.tv_standby_tip);
        contentView = (TextView) findViewById(NetPoolId.tv_content);
        currentSsidView = (TextView) findViewById(NetPoolId.tv_current_ssid);
        phoneWifiView = (TextView) findViewById(NetPoolId.tv_phone_wifi);
        currentPhoneTip = (TextView) findViewById(NetPoolId.tv_current_phone_tip);
        phoneWifiWrapper = (RelativeLayout) findViewById(NetPoolId.rl_phone_wifi_wrapper);
        otherWrapper = (RelativeLayout) findViewById(NetPoolId.rl_other);
        currentWifiWrapper = (LinearLayout) findViewById(NetPoolId.ll_dev_current_wifi_wrapper);
        intensityIcon = (ImageView) findViewById(NetPoolId.iv_intensity);
        standbyNetList = (RecyclerView) findViewById(NetPoolId.rv_recycler_device_standby_net);
        RecyclerViewUtils.setup(standbyNetList);
        adapter = new BackupAdapter();
        // Item clicks pass the tapped backup bean to the presenter, which is read at click time,
        // so it can be created after initView.
        adapter.setOnClickItemListener(new BackupAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(BackupWifiBean bean) {
                getPresenter(DeviceNetListActivity.this).onBackupItemClick(bean);
            }
        });
        standbyNetList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        standbyNetList.setAdapter(adapter);
    }

    @Override
    public void showWifiError(String errorName) {
        // errorName is stored as phoneSsid, the value that showWifiStatus compares against.
        phoneSsid = errorName;
        // An empty name hides the phone row, a name equal to the current SSID hides it as a
        // duplicate, and any other name shows it with that text.
        if (TextUtils.isEmpty(errorName)) {
            phoneWifiWrapper.setVisibility(View.GONE);
            currentPhoneTip.setVisibility(View.GONE);
        } else if (TextUtils.equals(errorName, currentSsid)) {
            hidePhoneWifi();
        } else {
            phoneWifiWrapper.setVisibility(View.VISIBLE);
            currentPhoneTip.setVisibility(View.VISIBLE);
            phoneWifiView.setText(errorName);
        }
    }

    public final void initPresenter() {
        presenter = new DeviceNetListPresenter(this, this, getIntent());
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(NetPoolString.ty_net_pool_device_net_name));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded on each resume; the presenter is set in onCreate, which always runs first.
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that arrives without the presenter having been created.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
