/*
 * Lists one device's switches in three sections and returns the switch the user taps to the screen
 * that launched it. initView reads the devId and deviceName extras and finds the views. initData
 * then gives each section its own vertical list and DevSwitchMenuListAdapter, creates
 * DeviceSwitchPresenter for the device, and starts loading with the scroll view hidden. The
 * presenter fills the sections through showSelectedSwitches, showAllSwitches and showSwitchList,
 * and reveals the content through dismissLoading. A tap in the switch info section sets an OK
 * result holding devId, dpId and switchName and closes the screen.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.adapter.DevSwitchMenuListAdapter;
import com.calverex.smart.control.bean.MenuSwitchBean;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AnimRes;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DeviceSwitchPresenter;
import unnamed.LayoutRes;
import unnamed.IdRes10;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class PanelSmartDeviceSwitchActivity extends BaseActivity implements IPanelDeviceSwitchView, DevSwitchMenuListAdapter.OnItemClickListener {

    public ScrollView scrollView;
    public RecyclerView switchInfoList;
    public LinearLayout switchInfoLayout;
    public RecyclerView automationList;
    public LinearLayout automationLayout;
    public String devId;
    public String deviceName;
    public DeviceSwitchPresenter switchPresenter;
    public RecyclerView switchGroupList;
    public LinearLayout switchGroupLayout;
    public DevSwitchMenuListAdapter switchInfoAdapter;
    public DevSwitchMenuListAdapter switchGroupAdapter;
    public DevSwitchMenuListAdapter automationAdapter;

    /**
     * Request code 1001 is the code DevMultiSmartDevicesActivity checks before passing the result
     * on.
     */
    public static void launchForResult(Activity activity, String devId, String deviceName) {
        Intent intent = new Intent(activity, PanelSmartDeviceSwitchActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("deviceName", deviceName);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_smart_device);
        initToolbar();
        initView();
        // initView must run first, because initData passes devId to the presenter and uses the
        // lists that initView found.
        initData();
    }

    @Override
    public String getPageName() {
        return "PanelSmartDeviceSwitchActivity";
    }

    public final void initData() {
        LinearLayoutManager switchInfoManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager settingManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager autoManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        switchInfoList.setLayoutManager(switchInfoManager);
        switchGroupList.setLayoutManager(settingManager);
        automationList.setLayoutManager(autoManager);
        switchInfoAdapter = new DevSwitchMenuListAdapter(this);
        // Only the switch info adapter gets this activity as its click listener, so only taps in
        // that section produce a result.
        switchInfoAdapter.setClickListener(this, true);
        switchGroupAdapter = new DevSwitchMenuListAdapter(this);
        automationAdapter = new DevSwitchMenuListAdapter(this);
        switchInfoList.setAdapter(switchInfoAdapter);
        switchGroupList.setAdapter(switchGroupAdapter);
        automationList.setAdapter(automationAdapter);
        switchPresenter = new DeviceSwitchPresenter(this, this, devId);
        showLoading();
        // The whole scroll view stays hidden until dismissLoading makes it visible again.
        scrollView.setVisibility(View.GONE);
        switchPresenter.load();
    }

    public final void initView() {
        devId = getIntent().getStringExtra("devId");
        deviceName = getIntent().getStringExtra("deviceName");
        setTitle(deviceName);
        switchInfoList = findViewById(IdRes10.rv_recycler_device_switch_info);
        scrollView = findViewById(IdRes10.sv_panel_scroll);
        switchGroupList = findViewById(IdRes10.rv_recycler_device_switch_group_info);
        automationList = findViewById(IdRes10.rv_recycler_device_switch_automation_info);
        switchInfoLayout = findViewById(IdRes10.ll_switch_info);
        switchGroupLayout = findViewById(IdRes10.ll_switch_group_info);
        automationLayout = findViewById(IdRes10.ll_switch_automation_info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        switchPresenter.onDestroy();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAllSwitches(List<MenuSwitchBean> menuSwitchBeanList) {
        // A null or empty list hides the whole switch group section.
        if (menuSwitchBeanList == null || menuSwitchBeanList.size() == 0) {
            switchGroupLayout.setVisibility(View.GONE);
        } else {
            // Filtering goes through the list's own iterator, so matching entries are removed from
            // the caller's list in place.
            Iterator<MenuSwitchBean> iterator = menuSwitchBeanList.iterator();
            while (iterator.hasNext()) {
                MenuSwitchBean menuSwitchBean = iterator.next();
                if (menuSwitchBean.getDpId() != null) {
                    // Each entry's dp ids are scanned until one turns out to be a Blue Mesh switch
                    // dp.
                    Iterator<Integer> intIterator = menuSwitchBean.getDpId().iterator();
                    while (intIterator.hasNext()) {
                        Integer next = intIterator.next();
                        // drop entries that contain a Blue Mesh "switch_" dp
                        if (isBlueMeshSwitchDp(next)) {
                            iterator.remove();
                            // The inner loop stops after one removal, because calling remove twice
                            // for the same entry would throw IllegalStateException.
                            break;
                        }
                    }
                }
            }
            // The adapter gets the remaining entries, which is an empty list if every entry was
            // removed.
            switchGroupAdapter.setItems(menuSwitchBeanList);
        }
    }

    /**
     * Looks up the device in the SDK data instance on every call. Returns false when the device is
     * missing, is not Blue Mesh, or has no schema info.
     */
    public final boolean isBlueMeshSwitchDp(int dpId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        if (!deviceBean.isBlueMesh()) {
            return false;
        }
        ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
        if (schemaInfo == null) {
            return false;
        }
        Map<String, SchemaBean> schemaBeanMap = schemaInfo.getSchemaMap();
        // The schema map is keyed by the dp id as a string. For example, dpId 1 reads key "1", and
        // a code "switch_1" there gives true. A missing map or entry, or a code without that
        // prefix, gives false.
        if (schemaBeanMap != null && schemaBeanMap.get("" + dpId) != null && schemaBeanMap.get("" + dpId).getCode().startsWith("switch_")) {
            return true;
        }
        return false;
    }

    @Override
    public void showSwitchList(List<MenuSwitchBean> menuSwitchBeanList) {
        // A null or empty list hides the automation section.
        if (menuSwitchBeanList == null || menuSwitchBeanList.size() == 0) {
            automationLayout.setVisibility(View.GONE);
        } else {
            automationAdapter.setItems(menuSwitchBeanList);
        }
    }

    @Override
    public void showSelectedSwitches(List<MenuSwitchBean> menuSwitchBeanList) {
        // The progress dialog is hidden here only for a non-empty list. With an empty list, only
        // the section is hidden.
        if (menuSwitchBeanList == null || menuSwitchBeanList.size() == 0) {
            switchInfoLayout.setVisibility(View.GONE);
        } else {
            switchInfoAdapter.setItems(menuSwitchBeanList);
            ProgressUtils.hideLoading();
        }
    }

    @Override
    public void onItemClick(MenuSwitchBean item) {
        // The result carries the device id, the item's id as dpId and its title as switchName. The
        // slide animation is set after finish so that it applies to the closing transition.
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("dpId", item.getId());
        intent.putExtra("switchName", item.getTitle());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(AnimRes.slide_in_left, AnimRes.slide_out_right);
    }
}
