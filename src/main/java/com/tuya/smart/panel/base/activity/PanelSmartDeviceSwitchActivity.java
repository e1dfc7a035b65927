/*
 * Lists a device's switches in three sections and returns the one the user picks to the caller.
 * start launches this screen for result with request code 1001, passing "devId" and "deviceName"
 * extras. findViews reads those extras before initData builds the presenter with devId, so the
 * order of calls in onCreate matters. The presenter fills the sections through showSwitches,
 * showOnSwitches and showOffSwitches, and clearSwitches ends the loading state and reveals the
 * scroll view. Picking an item finishes with RESULT_OK plus the device id, item id and title.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.base.adapter.DevSwitchMenuListAdapter;
import com.tuya.smart.panel.base.bean.MenuSwitchBean;
import com.tuya.smart.panel.base.view.IPanelDeviceSwitchView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.PanelSmartDevicePresenter;
import unnamed.ResourceIds2;

/**
 * 该Activity用途 : 单(多)路开关设备设置智能设备展示
 */
public class PanelSmartDeviceSwitchActivity extends BaseActivity implements DevSwitchMenuListAdapter.OnItemClickListener, IPanelDeviceSwitchView {

    // 普通开关信息RecyclerView
    private RecyclerView switchInfoList;
    // 从属开关信息RecyclerView
    private RecyclerView switchGroupList;
    // 场景开关信息RecyclerView
    private RecyclerView automationList;
    // ScrollView
    private ScrollView scrollView;
    // 普通开关信息布局
    private LinearLayout switchInfoLayout;
    // 从属开关信息布局
    private LinearLayout switchGroupLayout;
    // 场景开关信息布局
    private LinearLayout automationLayout;
    // 普通开关信息适配器
    private DevSwitchMenuListAdapter switchInfoAdapter;
    // 从属开关信息适配器
    private DevSwitchMenuListAdapter switchGroupAdapter;
    // 场景开关信息适配器
    private DevSwitchMenuListAdapter automationAdapter;

    // P层
    private PanelSmartDevicePresenter presenter;

    // 该设备的DevId
    private String devId;
    // 该设备的名字
    private String deviceName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(46762);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_smart_device);
        initToolbar();
        findViews();
        initData();
        AppMethodBeat.o(46762);

    }

    private void initData() {
        AppMethodBeat.i(46763);
        // Each RecyclerView needs its own layout manager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        switchInfoList.setLayoutManager(layoutManager);
        switchGroupList.setLayoutManager(layoutManager1);
        automationList.setLayoutManager(layoutManager2);

        // 初始化Adapter
        switchInfoAdapter = new DevSwitchMenuListAdapter(this);
        // Only this first adapter is given the activity as item listener in this class.
        switchInfoAdapter.setOnItemClickListener(this, true);
        switchGroupAdapter = new DevSwitchMenuListAdapter(this);
        automationAdapter = new DevSwitchMenuListAdapter(this);

        // 设置适配器
        switchInfoList.setAdapter(switchInfoAdapter);
        switchGroupList.setAdapter(switchGroupAdapter);
        automationList.setAdapter(automationAdapter);

        // 初始化P层
        presenter = new PanelSmartDevicePresenter(this, this, devId);
        // The scroll view stays hidden and loading stays shown until clearSwitches runs.
        showLoading();
        scrollView.setVisibility(View.GONE);
        presenter.loadData();
        AppMethodBeat.o(46763);


    }

    @Override
    public void clearSwitches() {
        AppMethodBeat.i(46764);

        hideLoading();
        scrollView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(46764);

    }

    private void findViews() {
        AppMethodBeat.i(46765);
        // The extras are read here rather than in initData because initData needs devId to build
        // the presenter.
        devId = getIntent().getStringExtra("devId");
        deviceName = getIntent().getStringExtra("deviceName");
        setTitle(deviceName);
        switchInfoList = findViewById(ResourceIds2.id.rv_recycler_device_switch_info);
        scrollView = findViewById(ResourceIds2.id.sv_panel_scroll);
        switchGroupList = findViewById(ResourceIds2.id.rv_recycler_device_switch_group_info);
        automationList = findViewById(ResourceIds2.id.rv_recycler_device_switch_automation_info);
        switchInfoLayout = findViewById(ResourceIds2.id.ll_switch_info);
        switchGroupLayout = findViewById(ResourceIds2.id.ll_switch_group_info);
        automationLayout = findViewById(ResourceIds2.id.ll_switch_automation_info);
        AppMethodBeat.o(46765);

    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(46766);
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(46766);

    }

    /**
     * 开始此Activity的方法
     *
     * @param activity   发起跳转的Activity
     * @param devId      该设备的Id
     * @param deviceName 该设备的名字
     */
    public static void start(Activity activity, String devId, String deviceName) {
        AppMethodBeat.i(46767);
        Intent intent = new Intent(activity, PanelSmartDeviceSwitchActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("deviceName", deviceName);
        // The caller matches the returned result by request code 1001.
        activity.startActivityForResult(intent, 1001);
        AppMethodBeat.o(46767);

    }

    /**
     * 设置普通开关信息list的回调
     *
     * @param switchInfoList 普通开关信息list
     */
    @Override
    public void showSwitches(List<MenuSwitchBean> switchInfoList) {
        AppMethodBeat.i(46768);
        // A null or empty list hides the whole section; the loading dialog is dismissed only on
        // the non-empty path.
        if (switchInfoList == null || switchInfoList.size() == 0) {
            switchInfoLayout.setVisibility(View.GONE);
        } else {
            switchInfoAdapter.setData(switchInfoList);
            ProgressUtils.dismissLoading();
        }
        AppMethodBeat.o(46768);

    }

    /**
     * 设置从属开关信息list的回调
     *
     * @param switchGroupList 从属开关信息list
     */
    @Override
    public void showOnSwitches(List<MenuSwitchBean> switchGroupList) {
        AppMethodBeat.i(46769);
        if (switchGroupList == null || switchGroupList.size() == 0) {
            this.switchGroupLayout.setVisibility(View.GONE);
        } else {
            // 把含有开关dp的项删除
            Iterator<MenuSwitchBean> iterator = switchGroupList.iterator();
            while (iterator.hasNext()) {
                MenuSwitchBean entity = iterator.next();
                // Entries with no dp id list are always kept.
                if (entity.getDpId() != null) {
                    for (Integer dpId : entity.getDpId()) {
                        if (isSwitchDp(dpId)) {
                            // The loop stops after the first match, because calling remove twice
                            // on the same element would throw IllegalStateException.
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            this.switchGroupAdapter.setData(switchGroupList);
        }
        AppMethodBeat.o(46769);

    }

    /**
     * 设置场景开关信息list的回调
     *
     * @param automationList 场景开关信息list
     */
    @Override
    public void showOffSwitches(List<MenuSwitchBean> automationList) {
        AppMethodBeat.i(46770);
        if (automationList == null || automationList.size() == 0) {
            automationLayout.setVisibility(View.GONE);
        } else {
            automationAdapter.setData(automationList);
        }
        AppMethodBeat.o(46770);

    }

    /**
     * Item的点击回调
     *
     * @param bean Item的数据
     */
    @Override
    public void onSwitchSelected(MenuSwitchBean bean) {
        AppMethodBeat.i(46771);
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        // The "dpId" extra carries the item's getId value, not its dp id list.
        intent.putExtra("dpId", bean.getId());
        intent.putExtra("switchName", bean.getTitle());
        setResult(Activity.RESULT_OK,intent);
        finish();
        // The slide animations are applied to the closing transition after finish.
        overridePendingTransition(ResourceIds2.anim.slide_in_left,ResourceIds2.anim.slide_out_right);
        AppMethodBeat.o(46771);

    }

    /**
     * 判断是否是蓝牙Mesh设备的开关dp的方法
     */
    private boolean isSwitchDp(int dpId) {
        AppMethodBeat.i(46772);

        // The device is looked up again on every call, so this runs once per dp id that
        // showOnSwitches checks.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            AppMethodBeat.o(46772);
            return false;
        }

        // For non-mesh devices this returns false, so showOnSwitches removes nothing for them.
        if (!deviceBean.isBlueMesh()) {
            AppMethodBeat.o(46772);
            return false;
        }

        ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
        if (schemaInfo == null) {
            AppMethodBeat.o(46772);
            return false;
        }
        Map<String, SchemaBean> contentMap = schemaInfo.getSchemaMap();
        // The schema map is keyed by the dp id as a string. For example, dpId 1 looks up "1"; a
        // code of "switch_1" gives true, while "bright_value" gives false.
        if (contentMap != null && contentMap.get(dpId + "") != null) {
            boolean isSwitch = contentMap.get(dpId + "").getCode().startsWith("switch_");
            AppMethodBeat.o(46772);
            return isSwitch;
        } else {
            AppMethodBeat.o(46772);
            return false;
        }

    }

    /**
     * 用于埋点 : 当前Activity的页面名字
     */
    @Override
    public String getPageName() {
        return "PanelSmartDeviceSwitchActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
