/*
 * Shows scanned devices as grouped cards, lets the user check devices and start binding one group
 * at a time, and on close reports whatever is left to the presenter. start stores the bean list in
 * a shared manager under a fixed key, and initData reads it back under that key. initData marks
 * type 8 and type 9 beans selected, splits type 8 beans by mesh id, appends one group of type 9
 * beans and hands the groups to the adapter. Adapter callbacks route checkbox taps to
 * onDeviceSelectionChanged and add-button taps to onGroupClicked, which forward to the presenter.
 * Results for request 2050 prune configured devices through updateSelectedUuids, and onDestroy
 * sends the remaining mesh ids, tokens and selected scan devices before releasing the presenter.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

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

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.adapter.ScanConfigFindDeviceAdapter;
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager;
import com.calverex.smart.activator.panel.search.lightning.presenter.ScanConfigDevicePresenter;
import com.calverex.smart.activator.panel.search.lightning.view.IScanFindConfigView;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScanConfigFindDeviceActivity extends ConfigBaseActivity implements IScanFindConfigView {
    private RecyclerView recyclerView;
    /**
     * Each inner list is one card, and the card's type is read from its first bean, so code here
     * calls get(0) without checks; initData adds only non-empty lists and updateSelectedUuids
     * removes lists that become empty.
     */
    private List<List<DeviceScanConfigBean>> deviceGroups = new ArrayList<>();
    /**
     * Keyed by device config id; holds only type 9 beans that are checked and not yet handed to
     * binding, and pushScanDevices reads it on destroy.
     */
    private Map<String, DeviceScanConfigBean> selectedScanBeanMap = new HashMap<>();
    private Map<String, DeviceScanConfigBean> tokenBeanMap = new HashMap<>();
    private ScanConfigFindDeviceAdapter adapter;
    private ScanConfigDevicePresenter presenter;

    /**
     * Beans without a scan device bean are skipped, and nothing is sent when the map is empty or
     * no scan bean remains.
     */
    private void pushScanDevices() {
        if (selectedScanBeanMap.isEmpty() || null == presenter) {
            return;
        }
        List<ThingActivatorScanDeviceBean> thingActivatorScanDeviceBeans = new ArrayList<>();

        for (DeviceScanConfigBean deviceScanConfigBean : selectedScanBeanMap.values()) {
            if (null == deviceScanConfigBean.getScanDeviceBean()) {
                continue;
            }
            thingActivatorScanDeviceBeans.add(deviceScanConfigBean.getScanDeviceBean());
        }
        if (thingActivatorScanDeviceBeans.isEmpty()) {
            return;
        }

        presenter.startActivation(thingActivatorScanDeviceBeans);
    }

    /**
     * Opens this page for result with the given device beans.
     */
    public static void start(Context activity, List<DeviceScanConfigBean> beans) {
        Intent intent = new Intent(activity, ScanConfigFindDeviceActivity.class);

        // The list travels through the manager rather than as intent extras, so this key must
        // match the one initData reads.
        DeviceScanConfigBeanManager.INSTANCE.saveBeans("ScanConfigFindDevice_ScanFindBeansJson", beans);
        // The cast requires the passed Context to be an Activity; the page is opened with request
        // code 1.
        BaseActivityUtils.startActivityForResult((Activity) activity, intent, 1, false);
    }

    /**
     * Each type 8 group gets its own id list. With two type 8 groups of 2 and 3 devices,
     * removeDevices is called once with 2 ids and then with the other 3.
     */
    private void submitMeshDevIds() {
        if (deviceGroups == null || deviceGroups.size() == 0) {
            return;
        }
        for (List<DeviceScanConfigBean> beans : deviceGroups) {
            // Type 9 and any other groups are skipped; this relies on every group being non-empty.
            if (beans.get(0).getDeviceType() != 8) {
                continue;
            }
            List<String> devIds = new ArrayList<>();
            for (DeviceScanConfigBean deviceScanConfigBean : beans) {
                // Beans without a device bean add no id, so a group made only of such beans makes
                // no call.
                if (deviceScanConfigBean.getDeviceBean() == null) {
                    continue;
                }
                devIds.add(deviceScanConfigBean.getDeviceBean().getDevId());
            }
            if (devIds.size() > 0) {
                presenter.removeDevices(devIds);
            }
        }
    }

    /**
     * Tokens are deduplicated while device ids are not: two beans sharing token t with ids a and b
     * send tokens [t] and ids [a, b]. Beans without a device bean add neither.
     */
    private void submitSelectedTokens() {
        if (tokenBeanMap.isEmpty()) {
            return;
        }

        List<String> tokens = new ArrayList<>();
        List<String> devIds = new ArrayList<>();

        Collection<DeviceScanConfigBean> values = tokenBeanMap.values();
        for (DeviceScanConfigBean bean : values) {

            if (bean.getDeviceBean() != null) {
                if (!tokens.contains(bean.getToken())) {
                    tokens.add(bean.getToken());
                }

                devIds.add(bean.getDeviceBean().getDevId());
            }
        }
        presenter.notifyActiveDevices(tokens, devIds);
    }

    /**
     * Group elements are clicked to distribute the network
     */
    private void onGroupClicked(int position) {
        // The position comes from the adapter, whose list is a copy that setGroups refreshes after
        // every change here, so indices match deviceGroups.
        List<DeviceScanConfigBean> devList = deviceGroups.get(position);
        if (devList == null || devList.size() == 0) {
            return;
        }

        // Groups of any other type do nothing on click.
        if (devList.get(0).getDeviceType() == 8) {
            handleMeshGroup(devList);

        } else if (devList.get(0).getDeviceType() == 9) {
            handleScanGroup(devList);
        }
    }

    /**
     * Handle the click of a group of type 8 devices
     */
    private void handleMeshGroup(List<DeviceScanConfigBean> devList) {
        if (null == presenter) {
            return;
        }
        // The whole group is passed, checked or not; filtering by selection is left to the
        // presenter.
        presenter.handleSelectedDevices(devList);
    }

    /**
     * Handle the click of a group of type 9 devices
     */
    private void handleScanGroup(List<DeviceScanConfigBean> devList) {
        if (null == presenter) {
            return;
        }

        List<DeviceScanConfigBean> selectedMeshDeviceBeans = new ArrayList<>();

        // Only checked beans go to binding, and each is taken out of selectedScanBeanMap so
        // pushScanDevices does not activate it again on destroy.
        for (DeviceScanConfigBean bean : devList) {
            if (bean != null && bean.isSelected()) {
                selectedMeshDeviceBeans.add(bean);
                selectedScanBeanMap.remove(bean.getDeviceConfigId());
            }
        }

        if (!selectedMeshDeviceBeans.isEmpty()) {
            presenter.jumpToLightningBind(selectedMeshDeviceBeans);

        }
    }

    /**
     * The adapter has already flipped the bean's flag; this copies it to the bean with the same
     * config id in groups of the same type.
     */
    private void onDeviceSelectionChanged(DeviceScanConfigBean deviceScanConfigBean) {
        if (deviceScanConfigBean == null) return;

        for (List<DeviceScanConfigBean> devList : deviceGroups) {
            if (devList.get(0).getDeviceType() != deviceScanConfigBean.getDeviceType()) continue;

            for (DeviceScanConfigBean device : devList) {
                if (TextUtils.equals(device.getDeviceConfigId(), deviceScanConfigBean.getDeviceConfigId())) {
                    device.setSelected(deviceScanConfigBean.isSelected());
                    // For type 9 the map mirrors the checked state, so it always holds exactly the
                    // checked type 9 beans.
                    if (device.getDeviceType() == 9) {
                        if (device.isSelected()) {
                            selectedScanBeanMap.put(device.getDeviceConfigId(), device);
                        } else {
                            selectedScanBeanMap.remove(device.getDeviceConfigId());
                        }
                    }

                } else if (device.getDeviceType() != 8 && device.getDeviceType() != 9) {
                    device.setSelected(false);
                }
            }
        }

        // Rebinding rebuilds every card's rows, which is what refreshes the checkboxes the adapter
        // does not update on tap.
        adapter.setGroups(deviceGroups);
    }

    @Override
    protected void initAdapter() {
        adapter = new ScanConfigFindDeviceAdapter(this);
        //The vertical layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Set the space of each group item
        recyclerView.addItemDecoration(new SpaceItemDecoration(17));

        // Click the checkbox of a child item
        adapter.setOnDeviceAddSelectedListener(new ScanConfigFindDeviceAdapter.OnDeviceAddSelectedListener() {
            @Override
            public void onDeviceSelected(DeviceScanConfigBean deviceScanConfigBean) {
                onDeviceSelectionChanged(deviceScanConfigBean);
            }
        });

        // Click the add button of a group item
        adapter.setOnDeviceAddListener(new ScanConfigFindDeviceAdapter.OnDeviceAddListener() {
            @Override
            public void onItemClick(View view, int position) {
                onGroupClicked(position);// Handle group click events
            }
        });
    }

    @Override
    protected void initTitleBar() {
        initToolbar();
        setTitle(R.string.j);
        TextView textView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textView.setText(getResources().getString(R.string.a));
        textView.setTextColor(getResources().getColor(com.calverex.smart.uispecs.R.color.C));
        // Clearing the compound drawables leaves the left title as plain text.
        textView.setCompoundDrawables(null, null, null, null);

    }

    @Override
    public void updateSelectedUuids(List<String> uuids) {
        // Removal uses iterators so beans and empty groups can be dropped while walking the nested
        // lists.
        synchronized (deviceGroups) {
            Iterator<List<DeviceScanConfigBean>> iterator = deviceGroups.iterator();

            while (iterator.hasNext()) {
                List<DeviceScanConfigBean> devList = iterator.next();
                Iterator<DeviceScanConfigBean> innerIterator = devList.iterator();

                while (innerIterator.hasNext()) {
                    DeviceScanConfigBean deviceScanConfigBean = innerIterator.next();
                    // A null list removes nothing, so the groups are only re-rendered.
                    if (uuids == null) continue;

                    // Only the first available id is compared: device bean uuid, else scan bean
                    // unique id, else the bean's own uuid. A bean whose device uuid is a and scan
                    // id is b stays when the list is [b].
                    if (deviceScanConfigBean.getDeviceBean() != null) {
                        if (uuids.contains(deviceScanConfigBean.getDeviceBean().getUuid())) {
                            innerIterator.remove();
                        }
                    } else if (deviceScanConfigBean.getScanDeviceBean() != null) {
                        if (deviceScanConfigBean.getScanDeviceBean().getUniqueId() != null && uuids.contains(deviceScanConfigBean.getScanDeviceBean().getUniqueId())) {
                            innerIterator.remove();
                        }
                    } else {
                        if (deviceScanConfigBean.getUuid() != null && uuids.contains(deviceScanConfigBean.getUuid())) {
                            innerIterator.remove();
                        }
                    }
                }

                // Dropping empty groups keeps the rule that every group has a first bean.
                if (devList.size() <= 0) {
                    iterator.remove();
                }
            }

            // Once every device is configured, close_all is sent and the page finishes instead of
            // showing an empty list.
            if (deviceGroups.isEmpty()) {
                ThingConfigEventSender.sendAction("close_all");
                finishActivity();
            } else {
                adapter.setGroups(deviceGroups);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.c;
    }

    @Override
    protected String getPageName() {
        return "ScanConfigFindDeviceActivity";
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    protected void initData() {

        // presenter and adapter are used here without null checks, so initPresenter and
        // initAdapter must have run first.
        if (getIntent() == null) return;

        // Obtain serialized data
        List<DeviceScanConfigBean> deviceScanConfigBeans = DeviceScanConfigBeanManager.INSTANCE.getBeans("ScanConfigFindDevice_ScanFindBeansJson");
        deviceScanConfigBeans.toString();

        presenter.setDeviceBeans(deviceScanConfigBeans);

        // Mesh device
        List<DeviceScanConfigBean> devMeshList = new ArrayList<>();

        // Other devices
        List<DeviceScanConfigBean> otherDevList = new ArrayList<>();

        // Sort out the devices of different managed network types
        for (DeviceScanConfigBean bean : deviceScanConfigBeans) {
            // Only types 8 and 9 are kept; beans of any other type never reach a group.
            if (bean.getDeviceType() == 8) {// Grouped by mesh id below

                bean.setSelected(true);

                devMeshList.add(bean);
            } else if (bean.getDeviceType() == 9) {
                bean.setSelected(true);

                otherDevList.add(bean);

                // Default selected
                selectedScanBeanMap.put(bean.getDeviceConfigId(), bean);
            }
        }

        // Group the mesh devices
        if (devMeshList.size() > 0) {
            // Classify devices using the Mesh ID
            Map<String, List<DeviceScanConfigBean>> devlistMap = new HashMap<>();
            for (DeviceScanConfigBean bean : devMeshList) {
                DeviceBean deviceBean = bean.getDeviceBean();
                // Beans without a device bean or mesh id are left out of the map but stay in
                // devMeshList.
                if (deviceBean == null || TextUtils.isEmpty(deviceBean.getMeshId())) continue;
                if (devlistMap.containsKey(deviceBean.getMeshId())) {
                    devlistMap.get(deviceBean.getMeshId()).add(bean);
                } else {
                    List<DeviceScanConfigBean> tempList = new ArrayList<>();
                    tempList.add(bean);
                    devlistMap.put(deviceBean.getMeshId(), tempList);
                }
            }

            // Group according to the devList obtained after classification
            if (devlistMap.size() > 1) {
                for (Map.Entry<String, List<DeviceScanConfigBean>> entry : devlistMap.entrySet()) {
                    deviceGroups.add(entry.getValue());
                }
            } else {
                deviceGroups.add(devMeshList);
            }
        }
        // Other device groups
        if (otherDevList.size() > 0) {
            // The type 9 group always comes after the mesh groups.
            deviceGroups.add(otherDevList);
        }

        new StringBuilder().append("devList : ").append(deviceGroups.toString());

        adapter.setGroups(deviceGroups);
    }

    @Override
    protected void initPresenter() {
        presenter = new ScanConfigDevicePresenter(this, this);
    }

    @Override
    public void initSystemBarColor() {
        int barColor = ThingTheme.INSTANCE.getB2();
        CommonUtil.setStatusBarColor(this, barColor, true, ThingTheme.INSTANCE.isLightColor(barColor));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2050) {
            return;
        }

        if (null == data) {
            return;
        }

        // A missing success list ends handling before the presenter is consulted; an empty list
        // still reaches proceedOrShowDialog.
        boolean configStatus = data.getBooleanExtra("config_status", false);
        ArrayList<String> uuids = data.getStringArrayListExtra("config_successUuids");
        ArrayList<String> deviceList = data.getStringArrayListExtra("scan_device_list");
        // On success, remove the configured devices from the list
        if (null == uuids) {
            return;
        }

        // Pruning happens only on success with at least one uuid, and proceedOrShowDialog still
        // runs even if pruning finished the page.
        if (configStatus && uuids.size() > 0) {
            updateSelectedUuids(uuids);
        }

        presenter.proceedOrShowDialog(configStatus, deviceList);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override// Destroy the page logic
    public void onDestroy() {
        super.onDestroy();
        // The three submits run before presenter.onDestroy because each of them calls the
        // presenter.
        submitMeshDevIds();
        submitSelectedTokens();
        pushScanDevices();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    // The RecycleView space
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this, R.string.h);
    }
}
