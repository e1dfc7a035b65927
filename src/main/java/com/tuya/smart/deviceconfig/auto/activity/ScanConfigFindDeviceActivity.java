/*
 * Shows the devices found by a scan as a vertical list of groups and starts configuration for
 * whichever group the user adds. initData parses the scanned beans from the intent and sorts them
 * into one list per device type, splitting type 8 further by mesh id. It marks the preselected
 * beans and hands the groups to the adapter. Adapter callbacks send selection changes to
 * updateSelection and add clicks to configureGroup, which picks the presenter call from the
 * group's type. Results from the configuration screens come back through onActivityResult to the
 * presenter, and request 2222 prunes finished devices from deviceGroups. deviceGroups is the state
 * shared by the adapter and every method here, and whatever remains of it and of selectedDevices
 * is released in onDestroy.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.deviceconfig.auto.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.deviceconfig.auto.view.IScanFindConfigView;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppResources;
import unnamed.ScanFindConfigPresenter;
import unnamed.ConfigTracker;
import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * Implements IScanFindConfigView, so the presenter, which gets this activity as both context and
 * view, can drive the loading dialog.
 */
public class ScanConfigFindDeviceActivity extends ConfigBaseActivity implements IScanFindConfigView {

    private RecyclerView recyclerView;

    private ScanFindConfigPresenter presenter;
    /**
     * Each inner list is one adapter row, and its index is the position handed to configureGroup.
     * Every group is added non-empty and holds one device type, which is why methods read
     * get(0).getDeviceType() as the group's type.
     */
    private List<List<DeviceScanConfigBean>> deviceGroups;
    private ScanConfigFindDeviceAdapter adapter;
    /**
     * Keyed by config id and filled only with type 1 beans in initData. Entries leave when their
     * group is configured, and whatever remains is stopped in releaseSelectedDevices.
     */
    private Map<String, DeviceScanConfigBean> selectedDevices;

    public ScanConfigFindDeviceActivity() {
        AppMethodBeat.i(55840);
        deviceGroups = new ArrayList<>();
        selectedDevices = new HashMap<>();
        AppMethodBeat.o(55840);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(55841);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(55841);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_scan_config_find_device;
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(55842);
        super.initToolbar();
        ((ViewGroup) mToolBar.getParent()).setBackgroundColor(Color.TRANSPARENT);
        hideTitleBarLine();
        AppMethodBeat.o(55842);
    }

    @Override
    public void initListeners() {
        AppMethodBeat.i(55843);
        presenter = new ScanFindConfigPresenter(this, this);
        AppMethodBeat.o(55843);
    }

    /**
     * Needs presenter and adapter to exist already, since both are used here; they are created in
     * initListeners and setupPager.
     */
    @Override
    public void initData() {
        AppMethodBeat.i(55844);
        Intent intentData = getIntent();
        if (null == intentData) {
            AppMethodBeat.o(55844);
            return;
        }
        String deviceJsonStr = intentData.getStringExtra("scanFindBeansJson");
        List<DeviceScanConfigBean> scanFindBeans = JSON.parseArray(deviceJsonStr, DeviceScanConfigBean.class);
        // If the extra is missing or does not parse to a list, nothing is grouped and the adapter
        // never receives groups.
        if (null == scanFindBeans) {
            AppMethodBeat.o(55844);
            return;
        }
        presenter.setScanBeans(scanFindBeans);

        List<DeviceScanConfigBean> wifi = new ArrayList<>();
        List<DeviceScanConfigBean> zigbee = new ArrayList<>();
        List<DeviceScanConfigBean> ble = new ArrayList<>();
        List<DeviceScanConfigBean> wired = new ArrayList<>();
        List<DeviceScanConfigBean> qrCodeWifi = new ArrayList<>();
        List<DeviceScanConfigBean> camera = new ArrayList<>();
        List<DeviceScanConfigBean> others = new ArrayList<>();
        List<DeviceScanConfigBean> blueMesh = new ArrayList<>();

        // Types 1 and 8 start with every bean selected. Types 2 to 7 get only their first bean
        // selected further down. Beans of any other type are dropped from the screen but were
        // still passed to the presenter above.
        for (DeviceScanConfigBean scanBean : scanFindBeans) {
            if (scanBean.getDeviceType() == 1) {
                scanBean.setSelected(true);
                wifi.add(scanBean);
                selectedDevices.put(scanBean.getDeviceConfigId(), scanBean);
            } else if (scanBean.getDeviceType() == 2) {
                zigbee.add(scanBean);
            } else if (scanBean.getDeviceType() == 3) {
                ble.add(scanBean);
            } else if (scanBean.getDeviceType() == 4) {
                wired.add(scanBean);
            } else if (scanBean.getDeviceType() == 5) {
                qrCodeWifi.add(scanBean);
            } else if (scanBean.getDeviceType() == 6) {
                camera.add(scanBean);
            } else if (scanBean.getDeviceType() == 7) {
                others.add(scanBean);
            } else if (scanBean.getDeviceType() == 8) {
                scanBean.setSelected(true);
                blueMesh.add(scanBean);
            }
        }

        // Groups are appended in a fixed order: types 1 to 7, then the mesh groups last. Empty
        // lists are skipped to keep every group non-empty.
        if (wifi.size() > 0) {
            deviceGroups.add(wifi);
        }
        // Preselecting only the first bean matches the single-choice rule updateSelection enforces
        // for these types.
        if (zigbee.size() > 0) {
            zigbee.get(0).setSelected(true);
            deviceGroups.add(zigbee);
        }
        if (ble.size() > 0) {
            ble.get(0).setSelected(true);
            deviceGroups.add(ble);
        }
        if (wired.size() > 0) {
            wired.get(0).setSelected(true);
            deviceGroups.add(wired);
        }
        if (qrCodeWifi.size() > 0) {
            qrCodeWifi.get(0).setSelected(true);
            deviceGroups.add(qrCodeWifi);
        }
        if (camera.size() > 0) {
            camera.get(0).setSelected(true);
            deviceGroups.add(camera);
        }
        if (others.size() > 0) {
            others.get(0).setSelected(true);
            deviceGroups.add(others);
        }

        // Type 8 beans are grouped by mesh id. For example, beans with ids a, a and b give two
        // groups of two and one. If all beans share one id, or none has an id, the whole type 8
        // list becomes a single group, including beans without a mesh id. Beans without a mesh id
        // are left out only when there are two or more ids.
        if (blueMesh.size() > 0) {
            Map<String, List<DeviceScanConfigBean>> blueMeshMap = new HashMap<>();
            for (DeviceScanConfigBean scanBean : blueMesh) {
                DeviceBean deviceBean = scanBean.getDeviceBean();
                if (deviceBean == null || TextUtils.isEmpty(deviceBean.getMeshId())) {
                    continue;
                }
                if (blueMeshMap.containsKey(deviceBean.getMeshId())) {
                    blueMeshMap.get(deviceBean.getMeshId()).add(scanBean);
                } else {
                    List<DeviceScanConfigBean> meshList = new ArrayList<>();
                    meshList.add(scanBean);
                    blueMeshMap.put(deviceBean.getMeshId(), meshList);
                }
            }
            if (blueMeshMap.size() > 1) {
                Set<Map.Entry<String, List<DeviceScanConfigBean>>> meshEntries = blueMeshMap.entrySet();
                // HashMap iteration order is unspecified, so the order of the mesh groups on
                // screen is not fixed.
                for (Map.Entry<String, List<DeviceScanConfigBean>> entry : meshEntries) {
                    deviceGroups.add(entry.getValue());
                }
            } else {
                deviceGroups.add(blueMesh);
            }
        }

        adapter.setDeviceGroups(deviceGroups);
        AppMethodBeat.o(55844);
    }


    /**
     * Creates the adapter that initData fills and relies on recyclerView having been found in
     * initViews. Both adapter listeners route back into this activity's methods.
     */
    @Override
    public void setupPager() {
        AppMethodBeat.i(55845);
        adapter = new ScanConfigFindDeviceAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Offsets are in pixels; see SpacingItemDecoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(17));
        adapter.setOnDeviceAddSelectedListener(new ScanConfigFindDeviceAdapter.OnDeviceAddSelectedListener() {
            @Override
            public void onDeviceSelected(DeviceScanConfigBean device) {
                AppMethodBeat.i(55836);
                updateSelection(device);
                AppMethodBeat.o(55836);
            }
        });
        adapter.setOnDeviceAddListener(new ScanConfigFindDeviceAdapter.OnDeviceAddListener() {
            @Override
            public void onAddClick(View view, int position) {
                AppMethodBeat.i(55837);
                configureGroup(position);
                AppMethodBeat.o(55837);
            }
        });
        AppMethodBeat.o(55845);
    }

    /**
     * The branch is chosen by the first bean's type, assuming the group is uniform. A position
     * past the end of deviceGroups throws rather than returning.
     */
    private void configureGroup(int position) {
        AppMethodBeat.i(55846);
        List<DeviceScanConfigBean> wifiSelected;
        List<DeviceScanConfigBean> cameraWifiSelected;
        List<DeviceScanConfigBean> zigbeeSelected;
        List<DeviceScanConfigBean> bleSelected;
        List<DeviceScanConfigBean> wiredSelected;
        List<DeviceScanConfigBean> blueMeshSelected;

        List<DeviceScanConfigBean> selectedBeans;
        selectedBeans = deviceGroups.get(position);
        if (selectedBeans == null || selectedBeans.size() == 0) {
            AppMethodBeat.o(55846);
            return;
        }
        // Type 1 is the only branch that shows the loading dialog and the only one that hands the
        // whole group, selected or not, to the presenter in one call. Selected beans are first
        // taken out of selectedDevices, so onDestroy will not stop them.
        if (selectedBeans.get(0).getDeviceType() == 1) {
            wifiSelected = selectedBeans;
            if (presenter != null) {
                showLoading();
                for (DeviceScanConfigBean scanBean : wifiSelected) {
                    if (scanBean.isSelected()) {
                        // This removes by config id, the same key the map is filled with.
                        selectedDevices.remove(scanBean.getDeviceConfigId());
                    }
                }
                presenter.configDevices(wifiSelected);
            }
        } else if (selectedBeans.get(0).getDeviceType() == 2) {
            zigbeeSelected = selectedBeans;
            if (presenter != null) {
                for (DeviceScanConfigBean scanBean : zigbeeSelected) {
                    if (scanBean == null) {
                        continue;
                    }
                    if (scanBean.isSelected()) {
                        presenter.startConfig(scanBean);
                    }
                }
            }
        } else if (selectedBeans.get(0).getDeviceType() == 3) {
            bleSelected = selectedBeans;
            if (presenter != null) {
                for (DeviceScanConfigBean scanBean : bleSelected) {
                    if (scanBean == null) {
                        continue;
                    }
                    // Beans without gateway info are skipped even when selected.
                    if (scanBean.isSelected() && scanBean.getGwInfoBean() != null) {
                        presenter.startSubDeviceConfig(scanBean);
                    }
                }
            }
        } else if (selectedBeans.get(0).getDeviceType() == 4) {
            wiredSelected = selectedBeans;
            if (presenter != null) {
                for (DeviceScanConfigBean scanBean : wiredSelected) {
                    if (scanBean == null) {
                        continue;
                    }
                    if (scanBean.isSelected()) {
                        presenter.startWiredConfig(scanBean);
                    }
                }
            }
        } else if (selectedBeans.get(0).getDeviceType() == 5 || selectedBeans.get(0).getDeviceType() == 7) {
            if (presenter != null) {
                String meshTpye;
                if (selectedBeans.get(0).getDeviceType() == 7) {
                    meshTpye = "sigmesh";
                } else {
                    meshTpye = "bluemesh";
                }
                for (DeviceScanConfigBean scanBean : selectedBeans) {
                    if (scanBean == null) {
                        continue;
                    }
                    if (scanBean.isSelected()) {
                        if (scanBean.getConfigStatus() == 4097) {
                            presenter.resumeMeshConfig(scanBean, meshTpye);
                        } else {
                            presenter.startMeshConfig(scanBean, meshTpye);
                        }
                    }
                }
            }
        } else if (selectedBeans.get(0).getDeviceType() == 6) {
            cameraWifiSelected = selectedBeans;
            if (presenter != null) {
                for (DeviceScanConfigBean scanBean : cameraWifiSelected) {
                    if (scanBean == null) {
                        continue;
                    }
                    if (scanBean.isSelected()) {
                        presenter.startCameraConfig(scanBean);
                    }
                }
            }
        } else if (selectedBeans.get(0).getDeviceType() == 8) {
            blueMeshSelected = selectedBeans;
            if (presenter != null) {
                // All selected type 8 device beans go to the presenter in one call. This list can
                // be empty if nothing is selected.
                List<DeviceBean> beans = new ArrayList<>();
                for (DeviceScanConfigBean scanBean : blueMeshSelected) {
                    if (scanBean == null) {
                        continue;
                    }
                    if (scanBean.isSelected() && scanBean.getDeviceBean() != null) {
                        beans.add(scanBean.getDeviceBean());
                    }
                }
                presenter.startMeshDevicesConfig(beans);
            }
        }
        AppMethodBeat.o(55846);
    }

    /**
     * Every group of the toggled bean's type is visited. For example, in a type 2 group [A
     * selected, B], selecting B sets B true and A false. In type 1 and type 8 groups the other
     * beans are left as they are, so several can be selected. The adapter is then given the whole
     * list again.
     */
    private void updateSelection(DeviceScanConfigBean scanBean) {
        AppMethodBeat.i(55847);
        if (scanBean == null) {
            AppMethodBeat.o(55847);
            return;
        }
        for (List<DeviceScanConfigBean> group : deviceGroups) {
            if (group.get(0).getDeviceType() == scanBean.getDeviceType()) {
                for (DeviceScanConfigBean device : group) {
                    if (TextUtils.equals(device.getDeviceConfigId(), scanBean.getDeviceConfigId())) {
                        device.setSelected(scanBean.isSelected());
                    } else {
                        if (device.getDeviceType() == 1 || device.getDeviceType() == 8) {
                            continue;
                        }
                        device.setSelected(false);
                    }
                }
            }
        }
        adapter.setDeviceGroups(deviceGroups);
        AppMethodBeat.o(55847);
    }

    /**
     * Called for request 2222. A devType of -1, the default when the extra is missing, or an
     * absent or empty ids list makes this a no-op.
     */
    private void removeConfiguredDevices(int devType, ArrayList<String> ids, String configId, String meshId) {
        AppMethodBeat.i(55848);
        if (devType == -1 || ids == null || ids.size() == 0) {
            AppMethodBeat.o(55848);
            return;
        }
        Iterator<List<DeviceScanConfigBean>> iterator = deviceGroups.iterator();
        while (iterator.hasNext()) {
            List<DeviceScanConfigBean> group = iterator.next();
            // A type 1 group is removed as a whole once devType is 1; the contents of ids are not
            // checked for it.
            if (group.get(0).getDeviceType() == 1) {
                if (group.get(0).getDeviceType() == devType) {
                    iterator.remove();
                }
            } else if (group.get(0).getDeviceType() == 2 || group.get(0).getDeviceType() == 3 ||
                    group.get(0).getDeviceType() == 4 || group.get(0).getDeviceType() == 5 ||
                    group.get(0).getDeviceType() == 6 || group.get(0).getDeviceType() == 7) {
                // For types 2 to 7, beans are removed by configId in every such group, whatever
                // devType says. A group left empty is dropped, which keeps groups non-empty.
                Iterator<DeviceScanConfigBean> devIt = group.iterator();
                while (devIt.hasNext()) {
                    DeviceScanConfigBean device = devIt.next();
                    if (TextUtils.equals(device.getDeviceConfigId(), configId)) {
                        devIt.remove();
                    }
                }
                if (group.size() == 0) {
                    iterator.remove();
                } else {
                    // When no device of the group is still selected, its first device becomes
                    // selected, so the group keeps one preselected device.
                    boolean hasSelected = false;
                    for (DeviceScanConfigBean member : group) {
                        if (member.isSelected()) {
                            hasSelected = true;
                        }
                    }
                    if (!hasSelected) {
                        group.get(0).setSelected(true);
                    }
                }
            } else if (group.get(0).getDeviceType() == 8) {
                // Only the mesh group whose id matches is dropped; its devices missing from ids
                // had not succeeded, so they are released. Devices without a device bean are
                // skipped, and the group's mesh id is read from the first one that has a bean.
                String groupMeshId = null;
                for (DeviceScanConfigBean device : group) {
                    if (groupMeshId == null && device.getDeviceBean() != null) {
                        groupMeshId = device.getDeviceBean().getMeshId();
                    }
                }
                if (TextUtils.equals(groupMeshId, meshId)) {
                    List<String> residueIds = new ArrayList<>();
                    for (DeviceScanConfigBean device : group) {
                        if (device.getDeviceBean() == null || ids.contains(device.getDeviceBean().getDevId())) {
                            continue;
                        }
                        residueIds.add(device.getDeviceBean().getDevId());
                    }
                    iterator.remove();
                    if (residueIds.size() > 0) {
                        presenter.releaseMeshDevices(residueIds);
                    }
                }
            }
        }
        // Once no group is left, a "close_all" tracker event is sent and the screen is backed out
        // of. Otherwise the adapter is refreshed with what remains.
        if (deviceGroups.isEmpty()) {
            ConfigTracker.sendEvent("close_all");
            onBackPressed();
        } else {
            adapter.setDeviceGroups(deviceGroups);
        }
        AppMethodBeat.o(55848);
    }

    /**
     * Must run before setupPager, which uses recyclerView.
     */
    @Override
    public void initViews() {
        AppMethodBeat.i(55849);
        recyclerView = (RecyclerView) findViewById(AppResources.id.rv_recycler_devs);
        AppMethodBeat.o(55849);
    }

    /**
     * The left toolbar title is turned into a plain "cancel" text with its drawables cleared.
     * Tapping it behaves like back.
     */
    @Override
    public void setupToolbar() {
        AppMethodBeat.i(55850);
        initToolbar();
        setTitle(AppResources.string.ty_activator_scaned_devices);
        TextView cancelTxt = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(55838);
                ViewTrackerAgent.onClick(v);
                onBackPressed();
                AppMethodBeat.o(55838);
            }
        });
        cancelTxt.setText(getResources().getString(AppResources.string.cancel));
        cancelTxt.setTextColor(getResources().getColor(AppResources.color.uispecs_text_color_title));
        cancelTxt.setCompoundDrawables(null, null, null, null);
        AppMethodBeat.o(55850);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(55851);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A missing "configStatus" extra defaults to false, so it is reported as a failure.
            case 2046:
                if (null != data) {
                    String configId = data.getStringExtra("configId");
                    boolean isSuccess = data.getBooleanExtra("configStatus", false);
                    presenter.onConfigResult(configId, isSuccess);
                }
                break;
            case 2047:
                if (null == data) {
                    AppMethodBeat.o(55851);
                    return;
                }
                String configId = data.getStringExtra("key_uuid");
                String devId = data.getStringExtra("key_deviceId");
                String name = data.getStringExtra("key_deviceName");
                String errorCode = data.getStringExtra("key_error_code");
                String errorMsg = data.getStringExtra("key_error_msg");
                String errorDevId = data.getStringExtra("key_error_devId");
                String errorIconUrl = data.getStringExtra("key_error_iconUrl");
                String errorName = data.getStringExtra("key_error_name");
                // A non-empty device id means success. Otherwise the "DEVICE_ALREADY_BIND" error
                // code gets its own presenter call, and anything else is reported as a failure
                // with empty id and name.
                if (!TextUtils.isEmpty(devId)) {
                    presenter.onDeviceConfigResult(configId, devId, name, true);
                } else if (TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND")) {
                    presenter.onDeviceAlreadyBind(configId, errorCode, errorMsg, errorDevId, errorIconUrl, errorName);
                } else {
                    presenter.onDeviceConfigResult(configId, "", "", false);
                }
                break;
            case 2048:
                if (null == data) {
                    AppMethodBeat.o(55851);
                    return;
                }
                String successDataListStr = data.getStringExtra("success_data");
                // The success list arrives as a JSON array string and is parsed into ids here.
                List<String> successDataList = JSONObject.parseArray(successDataListStr, String.class);
                String backData = data.getStringExtra("config_data");
                // configId and devId were declared in the 2047 case. Switch cases share one scope,
                // so these later cases reuse them by assignment only, and moving those
                // declarations would break compilation.
                configId = data.getStringExtra("config_id");
                L.d("ScanConfigFindDeviceActivity", "sub mesh config finish ");
                L.d("ScanConfigFindDeviceActivity", "id：" + configId);
                L.d("ScanConfigFindDeviceActivity", "successDataList：" + successDataList);
                L.d("ScanConfigFindDeviceActivity", "backData：" + backData);
                presenter.onMeshConfigResult(configId, successDataList, backData);
                break;
            case 2049:
                if (null == data) {
                    AppMethodBeat.o(55851);
                    return;
                }
                devId = data.getStringExtra("devId");
                configId = data.getStringExtra("config_id");
                // Success needs both RESULT_OK and a non-empty devId. Any other combination is
                // reported as a failure, passing devId as received.
                if (resultCode == RESULT_OK) {
                    L.d("ScanConfigFindDeviceActivity", "config success devId：" + devId);
                    if (!TextUtils.isEmpty(devId)) {
                        presenter.onSubDeviceConfigResult(configId, devId, "", true);
                    } else {
                        presenter.onSubDeviceConfigResult(configId, devId, "", false);
                    }
                } else {
                    L.d("ScanConfigFindDeviceActivity", "config fail");
                    presenter.onSubDeviceConfigResult(configId, devId, "", false);
                }
                break;
            case 2222:
                if (null == data) {
                    AppMethodBeat.o(55851);
                    return;
                }
                // Removal of configured devices is delegated here; the "devType" default of -1
                // makes removeConfiguredDevices ignore the result.
                int devType = data.getIntExtra("devType", -1);
                String meshId = data.getStringExtra("meshId");
                ArrayList<String> ids = data.getStringArrayListExtra("config_success_id_list");
                configId = data.getStringExtra("configId");
                removeConfiguredDevices(devType, ids, configId, meshId);
                break;
            default:
                break;
        }
        AppMethodBeat.o(55851);
    }

    /**
     * Called by the presenter through the view interface, and by configureGroup for type 1 groups.
     */
    @Override
    public void showLoading() {
        AppMethodBeat.i(55852);
        ProgressUtils.show(this, AppResources.string.loading);
        AppMethodBeat.o(55852);
    }

    @Override
    public void hideLoading() {
        AppMethodBeat.i(55853);
        ProgressUtils.dismiss();
        AppMethodBeat.o(55853);
    }

    /**
     * Runs after super.onDestroy. Mesh groups still listed are released first, then the type 1
     * beans never configured are stopped. Groups already pruned by request 2222 are not released
     * again.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(55854);
        super.onDestroy();
        stopMeshDevices();
        releaseSelectedDevices();
        AppMethodBeat.o(55854);
    }

    /**
     * Tokens are deduplicated but device ids are not. For example, two beans sharing token T give
     * tokens [T] and devIds [d1, d2]. Each stored bean is read for its active token bean and
     * device bean without a null check.
     */
    private void releaseSelectedDevices() {
        AppMethodBeat.i(55855);
        if (!selectedDevices.isEmpty()) {
            List<String> tokens = new ArrayList<>();
            List<String> devIds = new ArrayList<>();
            Collection<DeviceScanConfigBean> values = selectedDevices.values();
            for (DeviceScanConfigBean device : values) {
                String token = device.getActiveTokenBean().getToken();
                if (!tokens.contains(token)) {
                    tokens.add(token);
                }
                devIds.add(device.getDeviceBean().getDevId());
            }
            presenter.stopActivator(tokens, devIds);
        }
        AppMethodBeat.o(55855);
    }

    /**
     * Only type 8 groups are released, and only their beans that have a device bean.
     */
    private void stopMeshDevices() {
        AppMethodBeat.i(55856);
        if (null == deviceGroups || deviceGroups.size() == 0) {
            AppMethodBeat.o(55856);
            return;
        }
        Iterator<List<DeviceScanConfigBean>> iterator = deviceGroups.iterator();
        // Each mesh group gets a list of its own, so each release call carries only the ids of
        // its own group.
        while (iterator.hasNext()) {
            List<DeviceScanConfigBean> group = iterator.next();
            if (group.get(0).getDeviceType() == 8) {
                List<String> devIds = new ArrayList<>();
                for (DeviceScanConfigBean device : group) {
                    if (device.getDeviceBean() != null) {
                        devIds.add(device.getDeviceBean().getDevId());
                    }
                }
                if (devIds.size() > 0) {
                    presenter.releaseMeshDevices(devIds);
                }
            }
        }
        AppMethodBeat.o(55856);
    }

    @Override
    public String getPageName() {
        return "ScanConfigFindDeviceActivity";
    }

    /**
     * Offsets are pixel values because Rect offsets are pixels. Every row gets left, right and
     * bottom spacing, and only row 0 also gets top spacing. With 17, the first row sits 17 px
     * below the top and each row is 17 px from the next.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingItemDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            AppMethodBeat.i(55839);
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            // only the first item also gets top spacing
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
            AppMethodBeat.o(55839);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
