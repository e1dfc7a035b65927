/*
 * Shows a station device's list of sub-device cameras and routes the user on to each camera's
 * panel, the multi-screen panel, siren setup and the settings page. CameraStationPresenter loads
 * the data and calls back through the view contract methods, such as showSubDevices,
 * setRecordEnabled, refreshStatus and setAlarmEnabled. The SDK device and sub-device listeners
 * registered in initPresenter either ask the presenter for a refresh or store data-point updates
 * in subDevDps, which applySubDevDps pushes into the adapter. A SafeHandler on the main looper
 * runs two 15-second timeouts: one hides the guide overlay and one dismisses the siren-add loading
 * dialog. onCreate must build the handler and the presenter before initView runs, and onDestroy
 * tears both down.
 */
package com.calverex.smart.ipc.station.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.JsonUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraConfigService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.station.adapter.CameraStationAdapter;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.presenter.CameraStationPresenter;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the activity of camera station
 *
 */
@ThingPageRoute
public class CameraStationActivity extends BaseCameraActivity implements CameraStationContract.ICameraStationView, ISubDevListener, Handler.Callback, IDevListener {

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    private LinearLayout multiPanelLayout;
    private CameraStationAdapter adapter;
    private ConstraintLayout guideLayout;
    private IDialog loadingDialog;
    /**
     * Set in initView from presenter.hasDevice and copied into the adapter.
     */
    private boolean supportSubDevice;
    /**
     * Set in initView from presenter.isSupportFeature and copied into the adapter; it also sets
     * the minimum item count that applySubDevDps needs before it does anything.
     */
    private boolean hasSubDevice;

    /**
     * Ids of the sub-devices last passed to showSubDevices, rebuilt on each call; while it is
     * empty a tap on the multi-screen entry does nothing.
     */
    private ArrayList<String> devIds;

    //alarm
    private MenuItem sirenMenuItem;
    /**
     * Created in onPrepareOptionsMenu, so until the menu is prepared startSignalPlay and
     * stopSignalPlay do nothing.
     */
    private AnimationDrawable signalDrawable;

    private SafeHandler handler;
    private static final int MSG_START_COUNTER = 1;
    private static final int MSG_END_WAIT = 2;
    /**
     * The same 15000 ms delay is used for both the guide-hide message and the loading-dialog
     * timeout.
     */
    private static final int WAITING_TIME = 15 * 1000;

    private CameraStationPresenter presenter;
    private AbsCameraConfigService cameraConfigService;

    /**
     * Latest parsed data points for each sub-device id. Each update replaces that id's whole map,
     * and the maps are kept so their values can be applied again after showSubDevices reloads the
     * list.
     */
    private Map<String, Map<String, Object>> subDevDps = new HashMap<>();

    /**
     * Needs presenter to exist already, because the activity title comes from
     * presenter.getDeviceName while the toolbar's own title is cleared.
     */
    private void setupToolbar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(R.drawable.z1, null);
        setTitle(presenter.getDeviceName());
        setToolBarColor(-1);
    }

    private void gotoMultiPanel(View view) {
        if (this.devIds != null && this.devIds.size() > 0) {
            boolean isCloudOpen = presenter.isCloudStorageEnabled();
            // A product id is passed only when cloud storage is enabled; otherwise the multi-panel
            // route gets null.
            final String productId = isCloudOpen ? presenter.getProductId2() : null;
            UrlRouterUtils.gotoCameraMultiPanelActivity(this, this.mDevId, this.devIds, isCloudOpen, productId);
        }
    }

    /**
     * Synchronized because both showSubDevices and the sub-device data-point callback call it.
     */
    private synchronized void applySubDevDps() {
        // When hasSubDevice is false the adapter must hold more than 1 item, and when it is true
        // more than 0. For example, with hasSubDevice false and 1 item, the cached values are kept
        // but not applied.
        if (this.subDevDps.isEmpty() || adapter.getItemCount() <= (!hasSubDevice ? 1 : 0)) {
            return;
        }
        for (Map.Entry<String, Map<String, Object>> sub : this.subDevDps.entrySet()) {
            String cid = sub.getKey();
            //find online status update
            for (Map.Entry<String, Object> subDp : sub.getValue().entrySet()) {
                try {
                    if ("145".equals(subDp.getKey())) {//Status
                        // The value is turned into text and then parsed, so an Integer 80 becomes
                        // 80, while text that is not a whole number throws. Only that data point
                        // is skipped, and the rest of the loop goes on.
                        int status = Integer.parseInt(String.valueOf(subDp.getValue()));
                        adapter.updateStatus(cid, status);
                    } else if ("146".equals(subDp.getKey())) {//Battery
                        int battery = Integer.parseInt(String.valueOf(subDp.getValue()));
                        adapter.updateBattery(cid, battery);
                    } else if ("126".equals(subDp.getKey())) {//Signal
                        int signal = Integer.parseInt(String.valueOf(subDp.getValue()));
                        adapter.updateSignal(cid, signal);
                    }
                } catch (NumberFormatException e) {
                    L.c(getLocalClassName(), "dp parsing error: " + e);
                }
            }
        }
        // One refresh after every entry has been applied, rather than one per data point.
        adapter.notifyDataSetChanged();
    }

    private void initPresenter() {
        // Created here so showSubDevices can always clear it.
        devIds = new ArrayList<>();
        presenter = new CameraStationPresenter(this, mDevId, this);
        presenter.registerSubDevListener(mDevId, this);
        presenter.registerDevListener(mDevId, this);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.u9);
        refreshLayout.setColorSchemeResources(R.color.n, R.color.n, R.color.n, R.color.n);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a device id there is nothing to refresh. Once started, the spinner is
                // stopped only by showSubDevices.
                if (TextUtils.isEmpty(mDevId)) {
                    return;
                }
                presenter.refreshDeviceState(mDevId);
                refreshLayout.setRefreshing(true);
            }
        });

        contentLayout = findViewById(R.id.q7);
        recyclerView = findViewById(R.id.s9);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mgr);
        adapter = new CameraStationAdapter(this);
        recyclerView.setAdapter(adapter);

        hasSubDevice = presenter.isSupportFeature(mDevId);
        adapter.setHasSubDevice(hasSubDevice);

        supportSubDevice = presenter.hasDevice(mDevId);
        adapter.setSupportSubDevice(supportSubDevice);

        // The throttled click runs later, so it checks activityRef.get() for null before it
        // navigates.
        final WeakReference<Context> activityRef = new WeakReference<Context>(this);
        adapter.setOnItemClickListener(new CameraStationAdapter.OnItemClickListener() {
            @Override
            public void onShowGuide() {
                guideLayout.setVisibility(View.VISIBLE);
                // Shows the guide again and starts a new 15-second hide timer.
                handler.sendEmptyMessageDelayed(MSG_START_COUNTER, WAITING_TIME);
            }

            @Override
            public void onAddSiren() {
                if (presenter.isSirenSupportedProduct()) {
                    // The pending MSG_END_WAIT also acts as the marker that onDpUpdate checks, so
                    // the data point "116" is acted on only within 15 seconds of this tap.
                    handler.sendEmptyMessageDelayed(MSG_END_WAIT, WAITING_TIME);
                    loadingDialog = CameraDialogUtil.d().getLoadingDialog(CameraStationActivity.this, getString(R.string.fa), CameraStationActivity.this.getString(R.string.fa), true, false);
                    loadingDialog.show();
                    presenter.startWaitingTimeout();
                } else {
                    // Products that don't pass isSirenSupportedProduct go straight to the gateway
                    // sub-device page with a fixed string and no waiting.
                    UrlRouterUtils.gotoGWSubDevice(CameraStationActivity.this, mDevId, "fkzyav14");
                }
            }

            @Override
            public void onCategoryClick(@NonNull String category) {
                presenter.loadUiConfig(category);
            }

            @Override
            public void onItemClick(final DeviceBean item, int position) {
                RXClickUtils.performThrottledClick(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        if (item != null && activityRef.get() != null) {
                            UrlRouterUtils.gotoCameraTypeActivity(activityRef.get(), item.getDevId(), item.getUiType(), item.getUiName());
                        }
                    }
                });
            }
        });

        // The list stays hidden until the first showSubDevices call makes it visible.
        recyclerView.setVisibility(View.GONE);

        multiPanelLayout = findViewById(R.id.h7);
        // The multi-screen entry starts dimmed to half alpha and disabled, until setRecordEnabled
        // or refreshStatus enables it.
        setStorageEnabled(false);
        multiPanelLayout.setOnClickListener(view -> gotoMultiPanel(view));
        //Single device Multi-screen entry exposure point
        try {
            HashMap<String, Object> reportInfo = new HashMap<>();
            reportInfo.put("pageType", "preview");
            reportInfo.put("entry", "NVRList");
            reportInfo.put("isMultiPrview", true);
            AbsCameraEventReportService cameraEventReportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
            if (cameraEventReportService != null) {
                cameraEventReportService.sendEntryReportLog(reportInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        guideLayout = findViewById(R.id.p7);
        // The guide is shown on start and hidden after 15 seconds, unless the close view,
        // setRecordEnabled or refreshStatus hides it first.
        guideLayout.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_START_COUNTER, WAITING_TIME);
        findViewById(R.id.z5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending hide so the timer cannot act after the user has closed the
                // guide.
                handler.removeMessages(MSG_START_COUNTER);
                guideLayout.setVisibility(View.GONE);
            }
        });
    }

    private void startSignalPlay() {
        if (null != signalDrawable) {
            if (!signalDrawable.isRunning()) {
                signalDrawable.start();
            }
        }
    }

    private void stopSignalPlay() {
        if (null != signalDrawable && signalDrawable.isRunning()) {
            signalDrawable.stop();
            // Resets the icon to its first frame so a stopped siren doesn't freeze on a middle
            // frame.
            signalDrawable.selectDrawable(0);
        }
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    @Override
    public boolean handleMessage(@NonNull Message m) {
        switch (m.what) {
            case MSG_START_COUNTER:
                if (null != guideLayout) {
                    guideLayout.setVisibility(View.GONE);
                }
                return true;
            case MSG_END_WAIT:
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void setAlarmEnabled(boolean isEnabled) {
        if (contentLayout != null) {
            contentLayout.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setOffline(!isEnabled);
            adapter.notifyDataSetChanged();
        }
        if (null != sirenMenuItem) {
            sirenMenuItem.setVisible(presenter.isSupportAlertSiren());
            sirenMenuItem.setEnabled(isEnabled);
            sirenMenuItem.getIcon().setAlpha(isEnabled ? 255 : (255 * 2 / 5));
        }
    }

    @Override
    public void setRecordEnabled(boolean isEnabled) {
        setStorageEnabled(true);
        adapter.setPreviewEnabled(true);
        if (handler.hasMessages(MSG_START_COUNTER)) {
            handler.removeMessages(MSG_START_COUNTER);
        }
        if (null != guideLayout) {
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubDevices(List<DeviceBean> subDevices) {
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        adapter.setData(subDevices, presenter.isShared());
        applySubDevDps();
        recyclerView.setVisibility(View.VISIBLE);
        devIds.clear();
        // A null or empty list leaves devIds empty, and the presenter receives that empty list.
        if (subDevices != null && subDevices.size() > 0) {
            for (DeviceBean sub : subDevices) {
                devIds.add(sub.getDevId());
            }
        }
        presenter.updateSubDevices(devIds);
    }

    @Override
    public void showCovers(ArrayList<SubDeviceCoverBean> covers) {
        adapter.setCovers(covers);
    }

    @Override
    public void setStorageEnabled(boolean isEnabled) {
        if (multiPanelLayout != null) {
            multiPanelLayout.setEnabled(isEnabled);
            multiPanelLayout.setAlpha(isEnabled ? 1.0f : 0.5f);
        }
    }

    @Override
    public void showToast(@NonNull String msg) {
        UrlRouterUtils.gotoCameraPanelMoreActivity(this, msg);
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean online) {
        //do nothing
    }

    @Override
    public void onSubDevStatusChanged(java.util.List<String> onlineSubDevIdList, java.util.List<String> offlineSubDevIdList) {
        if (!TextUtils.isEmpty(mDevId) && isFront) {
            presenter.refreshDeviceState(mDevId);
        }
    }

    @Override
    public void onSubDevAdded(String sub) {
        if (!TextUtils.isEmpty(mDevId)) {
            presenter.refreshDeviceState(mDevId);
        }
    }

    @Override
    public void updateAlertSirenState(boolean isAlarming) {
        if (null != sirenMenuItem) {
            if (isAlarming) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public void showErrorMessage(String error) {
        setTitle(error);
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#161616"));
    }

    @Override
    public void refreshView() {
        if (adapter != null) {
            adapter.setPreviewEnabled(false);
        }
        setStorageEnabled(false);
    }

    @Override
    public void refreshStatus() {
        if (handler.hasMessages(MSG_START_COUNTER)) {
            handler.removeMessages(MSG_START_COUNTER);
        }
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
        adapter.setPreviewEnabled(true);
        setStorageEnabled(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);

        ActivityUtils.b(this);

        handler = new SafeHandler(Looper.getMainLooper(), this);

        setContentView(R.layout.P);
        initPresenter();
        setupToolbar();
        initView();
        cameraConfigService = (AbsCameraConfigService) MicroServiceManager.b().a(AbsCameraConfigService.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.e, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        stopSignalPlay();
        presenter.removeSubDevice(mDevId);
        presenter.setDeviceId(mDevId);
        presenter.onDestroy();
        handler.destroy();
        super.onDestroy();
    }

    @Override
    public void onSubDevDpUpdate(String cid, String dps) {
        L.b(getPageName(), "onDpUpdate devId:" + cid + "  dps " + dps);
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(dps);
            map = JsonUtil.c(jsonObject);
        } catch (JSONException e) {

        }
        if (map == null) {
            return;
        }
        subDevDps.put(cid, map);
        applySubDevDps();
    }

    @Override
    public void onSubDevRemoved(String devId) {
        if (!TextUtils.isEmpty(mDevId)) {
            presenter.refreshDeviceState(mDevId);
        }
    }

    @Override
    public void onSubDevInfoUpdate(String devId) {
        if (!TextUtils.isEmpty(mDevId)) {
            presenter.refreshDeviceState(mDevId);
            ThingP2PSdk.getP2P().setRemoteOnline(mDevId);
        }
    }

    @Override
    public void onDpUpdate(String devId, String schema) {
        if (TextUtils.equals(mDevId, devId)) {
            L.b(getPageName(), "onDpUpdate devId:" + devId + "  dps " + schema);

            try {
                JSONObject jsonObject = new JSONObject(schema);
                Map<String, Object> dpContent = JsonUtil.c(jsonObject);

                if (dpContent.containsKey("116")) {
                    if (handler.hasMessages(MSG_END_WAIT)) {
                        String qrCode = (String) dpContent.get("116");
                        if (null != cameraConfigService) {
                            cameraConfigService.setConfigQRCode(qrCode);
                        }
                        // Cancels the timeout so the dialog isn't dismissed a second time, then
                        // moves on to the sub-device page with the pattern read from a string
                        // resource.
                        handler.removeMessages(MSG_END_WAIT);
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String SIREN_REGEX = getString(R.string.bc);
                        UrlRouterUtils.gotoGWSubDevice(CameraStationActivity.this, mDevId, SIREN_REGEX);
                    }
                }
            } catch (Exception e) {
                L.c(getPageName(), "onDpUpdate devId:" + devId + "  error " + e);
            }
        }

    }

    @Override
    public void onDevInfoUpdate(String s) {
        //do nothing
    }

    @Override
    public void onRemoved(String devId) {
        //do nothing
    }

    @Override
    public void onStatusChanged(String downDevId, boolean online) {
        //do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.e) {
            if (!this.presenter.isSupportAlertSiren()) {
                return true;
            }
            if (presenter.isOpenAlertSiren()) {
                presenter.requestAlertSiren(false);
            } else {
                CameraDialogUtil.d().getConfirmAndCancelDialog(this, this.getString(R.string.M0), "", this.getString(R.string.Bb), this.getString(R.string.Ab), false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK which) {
                        switch (which) {
                            case TYPE_CANCEL:
                                break;
                            case TYPE_CONFIRM:
                                CameraStationActivity.this.presenter.requestAlertSiren(true);
                                break;
                            default:
                                break;
                        }
                        // Both buttons return true, so nothing else handles the click after the
                        // dialog.
                        return true;
                    }
                }).show();
            }
            return true;
        }
        if (item.getItemId() == R.id.d) {
            // The settings item opens the panel-more page for this station with the value 1.
            UrlRouterUtils.gotoCameraPanelMoreActivity(this, mDevId, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        sirenMenuItem = menu.findItem(R.id.e);
        signalDrawable = (AnimationDrawable) this.getResources().getDrawable(R.drawable.W0);
        sirenMenuItem.setIcon(signalDrawable);
        if (null != presenter) {
            sirenMenuItem.setVisible(presenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onResume();
        }
        CameraSettingThemeUtils.setRemoteSettingThemeId(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setAlarmEnabled(presenter.isDeviceOnline());
    }
}
