/*
 * Shows the devices found by a scan as grouped rows and starts adding them through
 * DeviceConfigPresenter. initData parses the JSON bean list written by start, sorts the beans by
 * device type into per-type lists, merges or splits some of them, and hands the resulting groups
 * to the adapter. The adapter reports selection clicks and add clicks back; an add click
 * dispatches on the group's first bean type to a presenter call. Results come back through
 * onActivityResult, which forwards them to the presenter, and through onConfigResult, which prunes
 * finished groups and finishes the screen once none remain. On destroy, beans still held in
 * selectedDeviceMap and lightningDeviceMap, plus every remaining type 8 group, are cancelled
 * through the presenter.
 */
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.activator.auto.ui.auto.view.IScanFindConfigView;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BaseDeviceActivity;
import unnamed.ConfigTracker;
import unnamed.ConfigType;
import unnamed.DeviceConfigPresenter;
import unnamed.DeviceEventCenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.CommonUtil;
import unnamed.TextFormatUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class ScanConfigFindDeviceActivity extends BaseDeviceActivity implements IScanFindConfigView {
    private RecyclerView recyclerView;
    private ScanConfigFindDeviceAdapter adapter;
    /**
     * Each inner list is one adapter row, indexed by adapter position. Its first bean's device
     * type decides how the whole row is handled, so rows are only added when non-empty and are
     * dropped as soon as they empty.
     */
    private List<List<DeviceScanConfigBean>> deviceGroups = new ArrayList<>();

    /**
     * Holds type 1 beans keyed by config id, filled in initData. A bean leaves only when it is
     * selected while its group's add button is clicked; whatever remains is cancelled in
     * onDestroy.
     */
    private Map<String, DeviceScanConfigBean> selectedDeviceMap = new HashMap<>();
    /**
     * Holds type 9 beans keyed by config id under the same rule: removed when added while
     * selected, and cancelled on destroy otherwise.
     */
    private Map<String, DeviceScanConfigBean> lightningDeviceMap = new HashMap<>();

    private DeviceConfigPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_config_find_device;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
    }

    @Override
    public void initSystemBarColor() {
        // The light flag is computed from the same theme color that is applied, so the status bar
        // content contrast follows that color.
        CommonUtil.setStatusBarColor(this, ThingTheme.INSTANCE.getB2(), true, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB2()));
    }

    @Override
    public void initPresenter() {
        // The activity is passed both as context and as the view the presenter reports back to.
        presenter = new DeviceConfigPresenter(this, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent no groups are built and the list stays empty.
        if (null == intent) {
            return;
        }
        String scanFindBeans = intent.getStringExtra("scanFindBeansJson");
        List<DeviceScanConfigBean> scanFindBeansList = JSON.parseArray(scanFindBeans, DeviceScanConfigBean.class);
        L.d("ScanConfigFindDeviceActivity", String.valueOf(scanFindBeansList));
        // The parsed list is null-checked before any grouping; a missing extra leaves the screen
        // empty.
        if (scanFindBeansList != null) {
            // The presenter receives the full parsed list before it is split into display groups.
            presenter.setScanConfigBeans(scanFindBeansList);
            // distribute the config type list
            List<DeviceScanConfigBean> wifiDevList = new ArrayList();
            List<DeviceScanConfigBean> qrCodeZigbeeDevList = new ArrayList();
            List<DeviceScanConfigBean> hgwDevList = new ArrayList();
            List<DeviceScanConfigBean> meshGwDevList = new ArrayList();
            List<DeviceScanConfigBean> blueZigbeeDevList = new ArrayList();
            List<DeviceScanConfigBean> bleWifiDevList = new ArrayList();
            List<DeviceScanConfigBean> multSigmeshDevList = new ArrayList();
            List<DeviceScanConfigBean> sigmeshDevList = new ArrayList();
            List<DeviceScanConfigBean> lightningDevList = new ArrayList();
            List<DeviceScanConfigBean> initiativeQueryNBDevList = new ArrayList();
            List<DeviceScanConfigBean> bleFirstDevList = new ArrayList();
            ArrayList<String> multiBlueZigbeeDevIds = new ArrayList();
            ArrayList<String> multiSigmeshDevIds = new ArrayList();
            // Types 1, 8 and 9 are preselected here because several beans in those groups can be
            // added together. Other types get a single selection later, on the first bean of their
            // group. A type outside this chain is not shown in any group.
            for (DeviceScanConfigBean scanBean : scanFindBeansList) {
                if (scanBean.getDeviceType() == 1) {
                    scanBean.setSelected(true);
                    wifiDevList.add(scanBean);
                    selectedDeviceMap.put(scanBean.getDeviceConfigId(), scanBean);
                } else if (scanBean.getDeviceType() == 2) {
                    qrCodeZigbeeDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 3) {
                    hgwDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 4) {
                    meshGwDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 5) {
                    // Data ids are pooled across all type 5 beans so they can be merged into one
                    // row below; the same is done for type 7.
                    multiBlueZigbeeDevIds.addAll(scanBean.getData());
                    blueZigbeeDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 6) {
                    bleWifiDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 7) {
                    multiSigmeshDevIds.addAll(scanBean.getData());
                    multSigmeshDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 8) {
                    scanBean.setSelected(true);
                    sigmeshDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 9) {
                    scanBean.setSelected(true);
                    lightningDevList.add(scanBean);
                    lightningDeviceMap.put(scanBean.getDeviceConfigId(), scanBean);
                } else if (scanBean.getDeviceType() == 16) {
                    initiativeQueryNBDevList.add(scanBean);
                } else if (scanBean.getDeviceType() == 17) {
                    bleFirstDevList.add(scanBean);
                }
            }
            // The order of these blocks fixes the row order on screen: type 1 first and type 9
            // last.
            if (wifiDevList.size() > 0) {
                deviceGroups.add(wifiDevList);
            }
            if (qrCodeZigbeeDevList.size() > 0) {
                // Single-selection groups start with their first bean selected, so an add click
                // has a target without user input.
                qrCodeZigbeeDevList.get(0).setSelected(true);
                deviceGroups.add(qrCodeZigbeeDevList);
            }
            if (hgwDevList.size() > 0) {
                hgwDevList.get(0).setSelected(true);
                deviceGroups.add(hgwDevList);
            }
            if (meshGwDevList.size() > 0) {
                meshGwDevList.get(0).setSelected(true);
                deviceGroups.add(meshGwDevList);
            }
            if (blueZigbeeDevList.size() > 0) {
                blueZigbeeDevList.get(0).setSelected(true);
                // With more than one pooled id, the first bean stands in for all of them. For
                // example, beans carrying ["a"] and ["b","c"] give three ids, so the first bean is
                // renamed with a count of 3, receives all three ids, and the second bean is
                // dropped.
                if (multiBlueZigbeeDevIds.size() > 1) {
                    DeviceScanConfigBean deviceScanConfigBean = blueZigbeeDevList.get(0);
                    deviceScanConfigBean.setDeviceConfigName(TextFormatUtil.formatString(this,
                            R.string.bleconfig_scan_know_mesh_tip_android, deviceScanConfigBean.getDeviceConfigName(),
                            multiBlueZigbeeDevIds.size()));
                    deviceScanConfigBean.setData(multiBlueZigbeeDevIds);
                    // Clearing and re-adding leaves the merged first bean as the row's only
                    // member.
                    blueZigbeeDevList.clear();
                    blueZigbeeDevList.add(deviceScanConfigBean);
                }
                deviceGroups.add(blueZigbeeDevList);
            }
            if (bleWifiDevList.size() > 0) {
                bleWifiDevList.get(0).setSelected(true);
                deviceGroups.add(bleWifiDevList);
            }

            if (initiativeQueryNBDevList.size() > 0) {
                initiativeQueryNBDevList.get(0).setSelected(true);
                deviceGroups.add(initiativeQueryNBDevList);
            }

            if (bleFirstDevList.size() > 0) {
                bleFirstDevList.get(0).setSelected(true);
                deviceGroups.add(bleFirstDevList);
                L.d("ScanConfigFindDeviceActivity", "bleFirstDevList : " + bleFirstDevList.toString());
            }

            if (multSigmeshDevList.size() > 0) {
                multSigmeshDevList.get(0).setSelected(true);
                // Type 7 beans follow the same merge rule as type 5, with their own pooled id
                // list.
                if (multiSigmeshDevIds.size() > 1) {
                    DeviceScanConfigBean deviceScanConfigBean = multSigmeshDevList.get(0);
                    deviceScanConfigBean.setSelected(true);
                    deviceScanConfigBean.setDeviceConfigName(TextFormatUtil.formatString(this,
                            R.string.bleconfig_scan_know_mesh_tip_android, deviceScanConfigBean.getDeviceConfigName(),
                            multiSigmeshDevIds.size()));
                    deviceScanConfigBean.setData(multiSigmeshDevIds);
                    multSigmeshDevList.clear();
                    multSigmeshDevList.add(deviceScanConfigBean);
                }
                deviceGroups.add(multSigmeshDevList);
            }
            if (sigmeshDevList.size() > 0) {
                // Type 8 beans are bucketed by mesh id; beans without a device bean or mesh id are
                // not put into any bucket.
                Map<String, List<DeviceScanConfigBean>> map = new HashMap();
                for (DeviceScanConfigBean scanBean : sigmeshDevList) {
                    DeviceBean deviceBean = scanBean.getDeviceBean();
                    if (null == deviceBean || TextUtils.isEmpty(deviceBean.getMeshId())) {
                        continue;
                    }
                    if (map.containsKey(deviceBean.getMeshId())) {
                        map.get(deviceBean.getMeshId()).add(scanBean);
                    } else {
                        List deviceScanConfigBeans = new ArrayList();
                        deviceScanConfigBeans.add(scanBean);
                        map.put(deviceBean.getMeshId(), deviceScanConfigBeans);
                    }
                }
                // When beans span two or more mesh ids, each mesh's list becomes its own row, in
                // HashMap iteration order, which is unspecified. With one mesh or none, the
                // original list becomes a single row.
                if (map.size() > 1) {
                    for (Map.Entry<String, List<DeviceScanConfigBean>> entry : map.entrySet()) {
                        deviceGroups.add(entry.getValue());
                    }
                } else {
                    deviceGroups.add(sigmeshDevList);
                }
            }
            if (lightningDevList.size() > 0) {
                deviceGroups.add(lightningDevList);
            }
            L.d("ScanConfigFindDeviceActivity", "devList : " + deviceGroups.toString());
            // Relies on initRecyclerView having assigned adapter, since it is created nowhere
            // else.
            adapter.setDevices(deviceGroups);
        }
    }


    @Override
    public void initRecyclerView() {
        adapter = new ScanConfigFindDeviceAdapter(this);
        // The list scrolls vertically and is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Rows get 17 pixels of side and bottom spacing, and the first row also gets top spacing.
        recyclerView.addItemDecoration(new SpacingItemDecoration(17));
        adapter.setSelectedListener(new ScanConfigFindDeviceAdapter.OnDeviceAddSelectedListener() {
            @Override
            public void onDeviceSelected(DeviceScanConfigBean deviceGroup) {
                // The adapter reports the bean whose selection changed; the other beans in its
                // group are adjusted in updateSelection.
                updateSelection(deviceGroup);
            }
        });
        adapter.setAddListener(new ScanConfigFindDeviceAdapter.OnDeviceAddListener() {
            @Override
            public void onAddClick(View view, int position) {
                // The position is used directly as an index into deviceGroups, the same list given
                // to the adapter.
                handleGroupAddClick(position);
            }
        });
    }

    /**
     * Starts configuration for one row, dispatching on the type of its first bean. Most types pass
     * only their selected beans to the presenter one at a time, while types 1 and 8 pass the whole
     * row. Empty or null rows are ignored.
     */
    private void handleGroupAddClick(int position) {
        List<DeviceScanConfigBean> deviceGroup = deviceGroups.get(position);
        if (deviceGroup == null || deviceGroup.size() == 0) {
            return;
        }
        if (deviceGroup.get(0).getDeviceType() == 1) {
            if (presenter != null) {
                // Only this branch shows the loading indicator before calling the presenter.
                showLoading();
                for (DeviceScanConfigBean deviceScanConfigBean : deviceGroup) {
                    if (deviceScanConfigBean.isSelected()) {
                        // Selected type 1 beans leave the map so onDestroy does not cancel devices
                        // already being added.
                        selectedDeviceMap.remove(deviceScanConfigBean.getDeviceConfigId());
                    }
                }
                // The whole row is passed, including beans that are not selected.
                presenter.addWifiDevices(deviceGroup);
            }
        } else if (deviceGroup.get(0).getDeviceType() == 2
                || deviceGroup.get(0).getDeviceType() == 17) {
            if (presenter != null) {
                // Types 2 and 17 share this path: each selected bean is added individually.
                for (DeviceScanConfigBean scanFindBean : deviceGroup) {
                    if (scanFindBean != null && scanFindBean.isSelected()) {
                        presenter.addDevice(scanFindBean);
                    }
                }
            }
        } else if (deviceGroup.get(0).getDeviceType() == 3) {
            if (presenter != null) {
                for (DeviceScanConfigBean scanFindBean : deviceGroup) {
                    if (scanFindBean != null && scanFindBean.isSelected()) {
                        // A selected bean without an hgw bean is skipped without feedback.
                        if (scanFindBean.getHgwBean() != null) {
                            presenter.addHgwDevice(scanFindBean);
                        }
                    }
                }
            }
        } else if (deviceGroup.get(0).getDeviceType() == 4) {
            if (presenter != null) {
                for (DeviceScanConfigBean scanFindBean : deviceGroup) {
                    if (scanFindBean != null && scanFindBean.isSelected()) {
                        // Each selected bean is added with the MESH_GW config type.
                        presenter.addDeviceByType(scanFindBean, ConfigType.MESH_GW);
                    }
                }
            }
        } else if (deviceGroup.get(0).getDeviceType() == 5
                || deviceGroup.get(0).getDeviceType() == 7) {
            if (presenter != null) {
                // Type 7 rows are configured as "sigmesh" and type 5 rows as "bluemesh".
                String meshType = deviceGroup.get(0).getDeviceType() == 7 ? "sigmesh" :
                        "bluemesh";
                for (DeviceScanConfigBean scanFindBean : deviceGroup) {
                    if (scanFindBean != null && scanFindBean.isSelected()) {
                        // A bean whose config status equals 0x1001 resumes an earlier mesh
                        // configuration; any other status starts a new one.
                        if (scanFindBean.getConfigStatus() == 0x1001) {
                            presenter.continueMeshConfig(scanFindBean, meshType);
                        } else {
                            presenter.startMeshConfig(scanFindBean, meshType);
                        }
                    }
                }
            }
        } else if (deviceGroup.get(0).getDeviceType() == 6) {
            if (presenter != null) {
                for (DeviceScanConfigBean scanFindBean : deviceGroup) {
                    if (scanFindBean != null && scanFindBean.isSelected()) {
                        // Each selected bean is added with the BLE_WIFI config type.
                        presenter.addDeviceByType(scanFindBean, ConfigType.BLE_WIFI);
                    }
                }
            }
        } else if (deviceGroup.get(0).getDeviceType() == 8) {
            if (null != presenter) {
                // The whole mesh row goes to the presenter as one call, whatever each bean's
                // selection state.
                presenter.addSigMeshDevices(deviceGroup);
            }
        } else if (deviceGroup.get(0).getDeviceType() == 9) {
            if (null != presenter) {
                List<DeviceScanConfigBean> configs = new ArrayList<>();
                // Only selected beans are sent. They also leave lightningDeviceMap so onDestroy
                // will not cancel them.
                for (DeviceScanConfigBean deviceScanConfigBean : deviceGroup) {
                    if (deviceScanConfigBean != null && deviceScanConfigBean.isSelected()) {
                        configs.add(deviceScanConfigBean);
                        lightningDeviceMap.remove(deviceScanConfigBean.getDeviceConfigId());
                    }
                }

                // If nothing in the row is selected, no presenter call is made.
                if (!configs.isEmpty()) {
                    presenter.addLightningDevices(configs);
                }
            }
        } else if (deviceGroup.get(0).getDeviceType() == 16) {
            if (presenter != null) {
                for (DeviceScanConfigBean scanFindBean : deviceGroup) {
                    if (scanFindBean != null && scanFindBean.isSelected()) {
                        // Each selected bean is added through the NB path.
                        presenter.addNbDevice(scanFindBean);
                    }
                }
            }
        }
    }

    /**
     * Applies one bean's new selection state to every row of the same device type and redraws the
     * list. Beans are matched by config id, so the clicked bean takes the reported state.
     */
    private void updateSelection(DeviceScanConfigBean bean) {
        if (bean == null) {
            return;
        }
        for (List<DeviceScanConfigBean> deviceGroup : deviceGroups) {
            // Rows are matched by type, so when type 8 beans are split into several mesh rows, all
            // of those rows are scanned.
            if (deviceGroup.get(0).getDeviceType() == bean.getDeviceType()) {
                for (DeviceScanConfigBean deviceScanConfigBean : deviceGroup) {
                    if (TextUtils.equals(deviceScanConfigBean.getDeviceConfigId(), bean.getDeviceConfigId())) {
                        deviceScanConfigBean.setSelected(bean.isSelected());
                    } else {
                        // Types 1, 8 and 9 allow several selected beans, so siblings keep their
                        // state. In every other type, selecting a bean clears the others, giving a
                        // single selection per group.
                        if (deviceScanConfigBean.getDeviceType() == 1 ||
                                deviceScanConfigBean.getDeviceType() == 8
                                || deviceScanConfigBean.getDeviceType() == 9) {
                        } else {
                            deviceScanConfigBean.setSelected(false);
                        }
                    }
                }
            }
        }
        // The whole group list is pushed again, so the adapter redraws the changed selections.
        adapter.setDevices(deviceGroups);
    }

    /**
     * Prunes rows after a configuration result. Rows of type 1 or 9 are dropped whole when their
     * type matches deviceType. Other single-device types lose the bean whose config id matches,
     * and type 8 rows whose mesh id matches meshId are dropped. The screen then finishes if
     * nothing is left.
     */
    private void removeConfiguredDevices(
            boolean isOnCameraScreen,
            int deviceType,
            ArrayList<String> dataList,
            String configId,
            String meshId,
            ArrayList<String> configFailList) {
        // 删除已经添加的设备
        if (deviceType == -1 || dataList == null || dataList.size() == 0) {
            // deviceType is -1 when onConfigResult found no devType extra; with that value, or
            // with no success ids, nothing is pruned.
            return;
        }
        Iterator<List<DeviceScanConfigBean>> listIterator = deviceGroups.iterator();
        while (listIterator.hasNext()) {
            List<DeviceScanConfigBean> next = listIterator.next();
            // Type 1 and type 9 rows are removed as a unit, but only when the reported type
            // matches.
            if (next.get(0).getDeviceType() == 1 ||
                    next.get(0).getDeviceType() == 9) {
                if (next.get(0).getDeviceType() == deviceType) {
                    listIterator.remove();
                }
            } else if (next.get(0).getDeviceType() == 2
                    || next.get(0).getDeviceType() == 3
                    || next.get(0).getDeviceType() == 4
                    || next.get(0).getDeviceType() == 5
                    || next.get(0).getDeviceType() == 6
                    || next.get(0).getDeviceType() == 7
                    || next.get(0).getDeviceType() == 16
                    || next.get(0).getDeviceType() == 17) {
                // For these types deviceType is not compared: any row containing a bean with the
                // matching config id loses that bean.
                Iterator<DeviceScanConfigBean> scanFindBeanIterator = next.iterator();
                while (scanFindBeanIterator.hasNext()) {
                    DeviceScanConfigBean bean = scanFindBeanIterator.next();
                    if (TextUtils.equals(bean.getDeviceConfigId(), configId)) {
                        // Other single-device types drop only the bean with the matching config
                        // id, then reselect the first bean if none is selected.
                        scanFindBeanIterator.remove();
                    }
                }
                // An emptied row is removed so that no remaining row is empty when get(0) is read
                // later.
                if (next.size() == 0) {
                    listIterator.remove();
                } else {
                    // The first bean is only reselected when no bean of the group is still
                    // selected, so a group keeps a single selection.
                    boolean hasSelected = false;
                    for (DeviceScanConfigBean bean : next) {
                        if (bean.isSelected()) {
                            hasSelected = true;
                        }
                    }
                    if (!hasSelected) {
                        next.get(0).setSelected(true);
                    }
                }

            } else if (next.get(0).getDeviceType() == 8) {
                // Sigmesh: the group with the matching mesh is removed, and its devices not in the
                // success list are cancelled. Beans without a device bean are skipped, and the
                // group's mesh id is read from the first bean that has one.
                String groupMeshId = null;
                for (DeviceScanConfigBean scanFindBean : next) {
                    if (groupMeshId == null && scanFindBean.getDeviceBean() != null) {
                        groupMeshId = scanFindBean.getDeviceBean().getMeshId();
                    }
                }
                if (TextUtils.equals(groupMeshId, meshId)) {
                    List<String> ids = new ArrayList<>();
                    // Devices of the matched mesh that are not in the success list are collected
                    // for cancellation. For example, with devices d1, d2, d3 and success ids
                    // ["d1"], d2 and d3 are cancelled.
                    for (DeviceScanConfigBean scanFindBean : next) {
                        if (scanFindBean.getDeviceBean() != null
                                && !dataList.contains(scanFindBean.getDeviceBean().getDevId())) {
                            ids.add(scanFindBean.getDeviceBean().getDevId());
                        }
                    }
                    // The mesh row is removed whether or not any device needs cancelling.
                    listIterator.remove();
                    if (ids.size() > 0) {
                        presenter.cancelMeshDevices(ids);
                    }
                }
            }
        }
        // With every row handled, a "close_all" tracker event is sent and the screen finishes.
        if (deviceGroups.isEmpty()) {
            ConfigTracker.sendEvent("close_all");
            finishActivity();
            // A panel opens only for exactly one success id, when isOnCameraScreen is true and
            // that id is not in configFailList. For example, ["d1"] with a fail list containing
            // "d1" opens nothing.
            if (dataList.size() == 1 && isOnCameraScreen) {
                if (configFailList != null && configFailList.contains(dataList.get(0))) {
                    return;
                }
                DeviceEventCenter.getInstance().openPanel(dataList.get(0));
            }
        } else {
            // Rows remain, so the adapter is refreshed with the pruned list.
            adapter.setDevices(deviceGroups);
        }
    }

    @Override
    public void findViews() {
        // The recycler must be found here before initRecyclerView configures it.
        recyclerView = findViewById(R.id.rv_recycler_devs);
    }

    @Override
    public void initTitle() {
        initToolbar();
        setTitle(R.string.ty_activator_scaned_devices);
        // The left title acts as a cancel button: the click is reported to the tracker, then back
        // navigation runs.
        TextView leftTitle = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        leftTitle.setText(getResources().getString(R.string.cancel));
        leftTitle.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        // Clearing the compound drawables removes any icon, leaving text only.
        leftTitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Adds equal left, right and bottom offsets to every row and a top offset only to the first
     * one, so the gap between rows is not doubled.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Offsets in outRect are in pixels, so the constructor value is a pixel count.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // Add top margin only for the first item
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code reads its own extras and forwards them to the presenter. A branch that
        // needs extras returns early when data is null.
        switch (requestCode) {
            case 604:
                if (null != data) {
                    String wifiSsid = data.getStringExtra("ssid");
                    String wifiPwd = data.getStringExtra("psw");
                    // The ssid and password extras are forwarded even if they are null.
                    presenter.onWifiInfoReceived(wifiSsid, wifiPwd);
                } else {
                    // With no data, a cancel is sent only when the presenter is still waiting for
                    // wifi info.
                    if (presenter.isWaitingForWifiInfo()) {
                        presenter.onWifiInfoCanceled();
                    }
                }
                break;
            case 2049:
                if (null == data) {
                    return;
                }
                String configId = data.getStringExtra("config_id");
                String devID = data.getStringExtra("devId");
                // Success requires both RESULT_OK and a non-empty devId; any other combination is
                // reported as a failure with an empty message.
                if (resultCode == RESULT_OK) {//success
                    L.d("ScanConfigFindDeviceActivity", "config success devId:" + devID);
                    if (!TextUtils.isEmpty(devID)) {
                        //成功
                        presenter.onSdkConfigResult(configId, devID, "", true);
                    } else {
                        presenter.onSdkConfigResult(configId, devID, "", false);
                    }
                } else {
                    L.d("ScanConfigFindDeviceActivity", "config fail");
                    presenter.onSdkConfigResult(configId, devID, "", false);
                }
                break;
            case 2050:
                if (null == data) {
                    return;
                }
                // A missing config_status extra counts as failure.
                boolean isSuccess = data.getBooleanExtra("config_status", false);
                String configId2 = data.getStringExtra("config_id");

                presenter.onConfigStatusResult(configId2, isSuccess);
                break;

            case 2048:
                if (null == data) {
                    return;
                }
                // success_data is a JSON array of strings parsed with fastjson and passed on
                // together with the raw config_data text.
                List<String> successList = JSONObject.parseArray(data.getStringExtra("success_data"), String.class);
                String backData = data.getStringExtra("config_data");
                String id = data.getStringExtra("config_id");

                L.d("ScanConfigFindDeviceActivity", "sub mesh config finish ");
                L.d("ScanConfigFindDeviceActivity", "id:" + id);
                L.d("ScanConfigFindDeviceActivity", "successDataList:" + successList);
                L.d("ScanConfigFindDeviceActivity", "backData:" + backData);

                presenter.onSigMeshConfigResult(id, successList, backData);
                break;


            case 2046:
                if (null == data) {
                    return;
                }
                String configId3 = data.getStringExtra("config_id");
                boolean isConfigSuccess = data.getBooleanExtra("config_status", false);
                // config_status defaults to false here as well.
                presenter.onZigbeeConfigResult(configId3, isConfigSuccess);
                break;


            case 2047:
                if (null == data) {
                    return;
                }
                String uuid = data.getStringExtra("key_uuid");
                String realdevId = data.getStringExtra("key_deviceId");
                String devName = data.getStringExtra("key_deviceName");
                String errcode = data.getStringExtra("key_error_code");
                String errmsg = data.getStringExtra("key_error_msg");
                String errdevId = data.getStringExtra("key_error_devId");
                String erriconUrl = data.getStringExtra("key_error_iconUrl");
                String errErrname = data.getStringExtra("key_error_name");
                // Checks run in order: a real device id means success; otherwise the
                // DEVICE_ALREADY_BIND error code routes to onDeviceAlreadyBind with the error
                // extras; anything else is a failure with empty id and name.
                if (!TextUtils.isEmpty(realdevId)) {
                    presenter.onWifiConfigResult(uuid, realdevId, devName, true);
                } else if (TextUtils.equals(errcode, "DEVICE_ALREADY_BIND")) {
                    presenter.onDeviceAlreadyBind(uuid, errcode, errmsg, errdevId, erriconUrl, errErrname);
                } else {
                    presenter.onWifiConfigResult(uuid, "", "", false);
                }

                break;
        }

    }


    @Override
    public void onConfigResult(Intent data) {
        if (data == null) {
            return;
        }
        // isPanelOpen defaults to true and devType to -1 when the extras are absent; -1 makes
        // removeConfiguredDevices return without pruning.
        boolean isPanelOpen = data.getBooleanExtra("isPanelOpen", true);
        int devType = data.getIntExtra("devType", -1);
        String meshID = data.getStringExtra("meshId");
        ArrayList<String> dataList = data.getStringArrayListExtra("config_success_id_list");
        ArrayList<String> configFailList = data.getStringArrayListExtra("config_failure_id_list");
        String configId = data.getStringExtra("configId");
        // isPanelOpen is passed as the isOnCameraScreen argument.
        removeConfiguredDevices(isPanelOpen, devType, dataList, configId, meshID, configFailList);
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this, R.string.loading);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void onDestroy() {
        // The cancel helpers call into the presenter, so presenter.onDestroy runs only after all
        // three have finished.
        super.onDestroy();
        cancelMeshDevices();
        cancelWifiDevices();
        cancelLightningStatus();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    /**
     * Cancels type 9 beans that were never added, skipping those without a lightning bean. If none
     * qualify, the presenter is not called.
     */
    private void cancelLightningStatus() {
        if (lightningDeviceMap.isEmpty()) {
            return;
        }

        if (null != presenter) {
            L.d("ScanConfigFindDeviceActivity", "cancelLightningDeviceStatus");
            List<LightningSearchBean> lightningSearchBeans = new ArrayList<>();
            for (DeviceScanConfigBean bean : lightningDeviceMap.values()) {
                if (null != bean.getLightningBean()) {
                    lightningSearchBeans.add(bean.getLightningBean());
                }
            }

            if (!lightningSearchBeans.isEmpty()) {
                presenter.cancelLightningDevices(lightningSearchBeans);
            }
        }
    }

    /**
     * Cancels type 1 beans that were never added. Tokens are deduplicated while device ids are
     * not; for example, two beans sharing token t give tokens [t] and two device ids. Beans
     * without a device bean contribute neither.
     */
    private void cancelWifiDevices() {
        if (selectedDeviceMap.isEmpty()) {
            return;
        }

        List<String> tokens = new ArrayList<>();
        List<String> devIds = new ArrayList<>();

        for (DeviceScanConfigBean scanConfigBean : selectedDeviceMap.values()) {
            if (null != scanConfigBean.getDeviceBean()) {
                if (!tokens.contains(scanConfigBean.getToken())) {
                    tokens.add(scanConfigBean.getToken());
                }
                devIds.add(scanConfigBean.getDeviceBean().getDevId());
            }
        }

        // Unlike the other cancel paths, the presenter is not null-checked here.
        presenter.cancelWifiDevices(tokens, devIds);
    }

    /**
     * Cancels every type 8 row still on screen. The iterator only reads the rows and removes
     * nothing.
     */
    private void cancelMeshDevices() {
        if (null == deviceGroups || deviceGroups.size() == 0) {
            return;
        }
        Iterator<List<DeviceScanConfigBean>> listIterator = deviceGroups.iterator();

        while (listIterator.hasNext()) {
            List<DeviceScanConfigBean> next = listIterator.next();
            if (next.get(0).getDeviceType() == 8) {
                // Each mesh group gets its own id list, so a cancel call carries only its ids.
                List<String> ids = new ArrayList<String>();
                for (DeviceScanConfigBean scanFindBean : next) {
                    if (scanFindBean.getDeviceBean() != null) {
                        ids.add(scanFindBean.getDeviceBean().getDevId());
                    }
                }
                if (ids.size() > 0) {
                    presenter.cancelMeshDevices(ids);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        // The page name reported to the base activity is the class's simple name as a literal
        // string.
        return "ScanConfigFindDeviceActivity";
    }

    /**
     * Serializes the beans with fastjson under "scanFindBeansJson", the extra that initData parses
     * back.
     */
    public static void start(Context context, List<DeviceScanConfigBean> scanFindBeans) {
        Intent intent = new Intent(context, ScanConfigFindDeviceActivity.class);
        intent.putExtra("scanFindBeansJson", JSONObject.toJSONString(scanFindBeans));
        // The context is cast to Activity, so a non-Activity context makes this call throw a
        // ClassCastException.
        ActivityUtils.startActivity((Activity) context, intent, 1, false);
    }
}
