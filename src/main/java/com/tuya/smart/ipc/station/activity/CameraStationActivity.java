/*
 * Screen listing a base station's sub-devices, driven by a presenter that loads data and calls
 * back through the view methods. onCreate builds the presenter before the toolbar and views
 * because both read from it. Sub-device add, remove, status and info events trigger a full list
 * reload. Data-point updates are parsed from JSON, cached per device in subDevDpsMap and reapplied
 * to the adapter whenever the list or a point changes. The device's online state toggles an
 * offline banner, row enablement and the siren menu item, whose icon animates while the siren is
 * on.
 */
package com.tuya.smart.ipc.station.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.adapter.CameraStationAdapter;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityInitHelper;
import com.calverex.smart.camera.utils.L;
import unnamed.CameraStationPresenter;
import unnamed.StationColor;
import unnamed.StationId;
import unnamed.StationLayout;
import unnamed.StationMenu;
import unnamed.StationString;

public class CameraStationActivity extends BaseCameraActivity implements CameraStationContract.ICameraStationView,
        ISubDevListener {

    public SwipeRefreshLayout refreshLayout;
    public LinearLayout offlineTipLayout;
    public RecyclerView stationList;
    public CameraStationAdapter adapter;
    public CameraStationPresenter presenter;
    public LinearLayout multiLayout;
    /**
     * Sub-device IDs from the last list shown, rebuilt by showSubDevices and passed to the
     * multi-panel screen; created in initPresenter.
     */
    public ArrayList<String> devIds;
    public MenuItem alertSirenMenuItem;


    /**
     * Read from the presenter once in initView; it also sets the row-count threshold in
     * applyDpsToAdapter.
     */
    public boolean hasSubDevices;
    /**
     * Latest parsed data points per sub-device ID. A new update replaces that device's whole map,
     * and entries persist so they can be reapplied after the list reloads.
     */
    public Map<String, Map<String, Object>> subDevDpsMap = new HashMap<>();
    /**
     * Set in onPrepareOptionsMenu; until then the start and stop calls do nothing.
     */
    public AnimationDrawable signalAnimation;

    @Override
    public void updateTitle(String name) {
        setTitle(name);
    }

    @Override
    public void setSirenEnabled(boolean onOff) {
        if (offlineTipLayout != null) {
            offlineTipLayout.setVisibility((onOff ? View.GONE : View.VISIBLE));
        }
        if (adapter != null) {
            adapter.setDisabled(!onOff);
            adapter.notifyDataSetChanged();
        }
        if (alertSirenMenuItem != null) {
            alertSirenMenuItem.setVisible(presenter.isSupportAlertSiren());
            alertSirenMenuItem.setEnabled(onOff);
            alertSirenMenuItem.getIcon().setAlpha(onOff ? 255 : 102);
        }
    }


    @Override
    public void showMessage(String msg) {
        UrlRouterUtils.gotoCameraPanelMoreActivity(this, msg);
    }

    @Override
    public void refreshView() {
        hideLoading();
    }

    @Override
    public void showSubDevices(List<DeviceBean> devices) {
        // Stops the pull-to-refresh spinner started in the refresh listener.
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Cached points are reapplied after setDevices because they may have arrived before these
        // rows existed.
        adapter.setDevices(devices, presenter.isNvrMode());
        applyDpsToAdapter();
        stationList.setVisibility(View.VISIBLE);
        hideLoading();
        // The ID list is rebuilt in list order before saving, so a null or empty list saves an
        // empty list.
        devIds.clear();
        if (devices != null && devices.size() > 0){
            for(DeviceBean deviceBean: devices){
                devIds.add(deviceBean.getDevId());
            }
        }
        presenter.saveDevIds(devIds);
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        ActivityInitHelper.init(this);
        setContentView(StationLayout.camera_activity_station_list);
        // The presenter must exist before initToolbarTitle and initView, which read the device
        // name and hasSubDevices from it.
        initPresenter();
        initToolbarTitle();
        initView();
    }

    public final void initPresenter() {
        devIds = new ArrayList<>();
        presenter = new CameraStationPresenter(this, mDevId, this);
        presenter.init(mDevId, this);
        // The loading indicator stays until showSubDevices or refreshView hides it.
        showLoading();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#161616"));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StationMenu.camera_station_menu, menu);
        return true;
    }


    public final void initToolbarTitle() {
        super.initToolbar();
        // The title is cleared before setSupportActionBar and then set to the device name through
        // setTitle.
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setTitle(presenter.getDeviceName());
        setToolBarColor(Color.WHITE);
    }

    public final void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(StationId.station_refresh_layout);
        refreshLayout.setColorSchemeResources(StationColor.red, StationColor.red, StationColor.red, StationColor.red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(mDevId)){
                    return;
                }
                // Reloads the list; showSubDevices turns the spinner off when the result arrives.
                presenter.requestSubDevices(mDevId);
                refreshLayout.setRefreshing(true);
            }
        });
        offlineTipLayout = (LinearLayout) findViewById(StationId.offline_tip);
        stationList = (RecyclerView) findViewById(StationId.station_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        stationList.setLayoutManager(manager);
        adapter = new CameraStationAdapter(this);
        stationList.setAdapter(adapter);
        hasSubDevices = presenter.hasSubDevices(mDevId);
        // The initial mode comes from hasSubDevices; showSubDevices later passes
        // presenter.isNvrMode() with each list.
        adapter.setNvrMode(hasSubDevices);
        // The throttled click reaches the activity only through this weak reference and does
        // nothing once it has been cleared.
        WeakReference<Context> activityRef = new WeakReference<>(this);
        adapter.setItemClickListener(new CameraStationAdapter.OnItemClickListener() {
            @Override
            public void onDeviceClicked(final DeviceBean bean, int index) {
                RXClickUtils.performThrottledClick(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        if (null == bean || activityRef.get() == null) {
                            return;
                        }
                        Context context = activityRef.get();
                        UrlRouterUtils.gotoCameraTypeActivity(context, bean.getDevId(), bean.getUiType(), bean.getUiName());
                    }
                });
            }

            @Override
            public void onSettingsClicked(String devId) {
                presenter.openSettings(devId);
            }

            @Override
            public void onAddClicked() {
                UrlRouterUtils.gotoGWSubDevice(CameraStationActivity.this, mDevId, "fkzyav14");
            }
        });
        // The list stays hidden until the first showSubDevices call.
        stationList.setVisibility(View.GONE);

        multiLayout = (LinearLayout)findViewById(StationId.multi_ll);
        multiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Opens the multi-panel only when at least one sub-device ID is known; the
                // multi-panel devId is passed in multi mode and null otherwise.
                if(devIds != null && devIds.size() > 0){
                    boolean isMultiMode = presenter.isMultiMode();
                    UrlRouterUtils.gotoCameraMultiPanelActivity(CameraStationActivity.this, mDevId, devIds, isMultiMode, isMultiMode ? presenter.getMultiPanelDevId() : null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraSettingThemeUtils.setRemoteSettingThemeId(1);
    }

    @Override
    public void onDestroy() {
        // The animation is stopped before the presenter is destroyed and unregistered for this
        // station.
        stopSignalPlay();
        presenter.onDestroy();
        presenter.unregister(mDevId);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An unsupported siren consumes the tap silently. A running siren is turned off at once,
        // while turning it on needs the confirm dialog; cancel does nothing.
        if (item.getItemId() == StationId.action_state) {
            if (!presenter.isSupportAlertSiren()) {
                return true;
            }
            if (presenter.isOpenAlertSiren()) {
                presenter.requestAlertSiren(false);
            } else {
                FamilyDialogUtils.showConfirmCancelDialog(this, getString(StationString.ipc_alert_siren_dialog), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.requestAlertSiren(true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
            return true;
        } else if (item.getItemId() == StationId.action_setting) {
            UrlRouterUtils.gotoCameraPanelMoreActivity(this, mDevId, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each menu preparation loads the animation drawable again and makes it the item icon, so
        // start and stop act on the icon shown.
        alertSirenMenuItem = menu.findItem(StationId.action_state);
        signalAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.camera_station_signal_animation);
        alertSirenMenuItem.setIcon(signalAnimation);
        if(presenter != null){
            alertSirenMenuItem.setVisible(presenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public void updateAlertSirenState(boolean isOpen) {
        // Ignored until the menu has been prepared, because there is no item to animate yet.
        if (null != alertSirenMenuItem) {
            if (isOpen) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }

    }

    public final void startSignalPlay(){
        if(signalAnimation != null && !signalAnimation.isRunning()){
            signalAnimation.start();
        }
    }

    public final void stopSignalPlay(){
        if(signalAnimation != null && signalAnimation.isRunning()){
            signalAnimation.stop();
            // Resetting to frame 0 leaves the icon on its first frame while the siren is off.
            signalAnimation.selectDrawable(0);
        }
    }

    @Override
    public void showSubDeviceCovers(ArrayList<SubDeviceCoverBean> covers) {
        adapter.setSubDeviceCovers(covers);
    }

    /**
     * Every sub-device status, add, remove and info event reloads the whole list for the station;
     * an empty mDevId skips it.
     */
    @Override
    public void onSubDevStatusChanged(List<String> onlineSubIds, List<String> offlineSubIds) {
        if (TextUtils.isEmpty(mDevId)){
            return;
        }
        presenter.requestSubDevices(mDevId);
    }

    @Override
    public void onSubDevRemoved(String devId) {
        if (TextUtils.isEmpty(mDevId)){
            return;
        }
        presenter.requestSubDevices(mDevId);
    }

    @Override
    public void onSubDevAdded(String devId) {
        if (TextUtils.isEmpty(mDevId)){
            return;
        }
        presenter.requestSubDevices(mDevId);
    }

    @Override
    public void onSubDevInfoUpdate(String devId) {
        if (TextUtils.isEmpty(mDevId)){
            return;
        }
        presenter.requestSubDevices(mDevId);
        // Marks the station's own ID online in the SDK, not the sub-device's.
        TuyaCameraSDK.setRemoteOnline(mDevId);
    }

    @Override
    public void onSubDevDpUpdate(String devId, String dpStr) {
        L.info(getPageName(), "onDpUpdate devId:" + devId + "  dps " + dpStr);
        // Malformed JSON leaves map null, so the update is dropped and nothing is cached.
        Map<String, Object> map = null;
        try {
            JSONObject object = new JSONObject(dpStr);
            map = CameraUtils.toMap(object);
        } catch (JSONException e) {

        }

        if (null == map) {
            return;
        }
        subDevDpsMap.put(devId, map);
        applyDpsToAdapter();
    }

    /**
     * Synchronized on the activity, so list loads and point updates never apply points at the same
     * time.
     */
    public final synchronized void applyDpsToAdapter() {
        // Returns early when nothing is cached or no device rows exist. With hasSubDevices true
        // only a count of 0 returns; with it false a count of 1 also returns.
        if (subDevDpsMap.isEmpty() || (adapter.getItemCount() <= (hasSubDevices ? 0 : 1))) {
            return;
        }

        for (Map.Entry<String, Map<String, Object>> dpEntry : subDevDpsMap.entrySet()) {
            String key = dpEntry.getKey();
            Map<String, Object> dps = dpEntry.getValue();
            for (Map.Entry<String, Object> schemaEntry : dps.entrySet()) {
                try {
                    // Only these three keys are applied, each through its own adapter update.
                    // Values parse through their string form: 80 and "80" both give 80, while 80.0
                    // or null logs an error and skips only that key.
                    if ("145".equals(schemaEntry.getKey())) {
                        int v = Integer.parseInt(String.valueOf(schemaEntry.getValue()));
                        adapter.updateElectricValue(key, v);
                    } else if ("146".equals(schemaEntry.getKey())) {
                        int v = Integer.parseInt(String.valueOf(schemaEntry.getValue()));
                        adapter.updateElectricMode(key, v);
                    } else if ("126".equals(schemaEntry.getKey())) {
                        int v = Integer.parseInt(String.valueOf(schemaEntry.getValue()));
                        adapter.updateElectricReportCap(key, v);
                    }
                } catch (NumberFormatException e) {
                    L.error(getLocalClassName(), "dp parsing error: " + e);
                }
            }
        }

        // One refresh after all cached points are applied, not one per point.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-syncs the online state on every focus change, whether focus is gained or lost.
        setSirenEnabled(presenter.isDeviceOnline());
    }
}
