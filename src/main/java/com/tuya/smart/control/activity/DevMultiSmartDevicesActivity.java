/*
 * Shows rooms and devices so the user can pick a device and then one of its switches, and passes
 * that choice back to the screen that started it. onCreate runs initToolbar, initView and initData
 * in that order. initView builds the DevicePresenter and DevMultiListAdapter and mounts their
 * views. initData then has MultiDataPresenter load from the launch intent. The data presenter
 * answers through showRoomsAndDevices or showError, and both hide the loading shown in initData.
 * Tapping a device that is not a rule opens PanelSmartDeviceSwitchActivity with request 1001, and
 * its OK result is passed on unchanged as this screen's result.
 */
package com.tuya.smart.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.control.adapter.PanelDeviceListAdapter;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.view.IPanelDevicesChooseView;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevMultiListAdapter;
import unnamed.DevicePresenter;
import unnamed.IdRes10;
import unnamed.LayoutRes;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.MultiDataPresenter;
import com.calverex.smart.utils.ToastUtil;

public class DevMultiSmartDevicesActivity extends BaseActivity implements IPanelDevicesChooseView, PanelDeviceListAdapter.OnItemClickListener {

    public MultiDataPresenter dataPresenter;
    public DevicePresenter devicePresenter;
    public DevMultiListAdapter listAdapter;
    public PagerTab pagerTab;

    /**
     * Starts this screen from a fragment with request code 1002. devId and the already selected
     * ids go in as intent extras, and initData hands that intent to MultiDataPresenter.
     */
    public static void launchWithDevIds(Fragment mContext, String devId, ArrayList<String> seletedDevIds) {
        Intent intent = new Intent(mContext.getActivity(), DevMultiSmartDevicesActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("seletedDevIds", seletedDevIds);
        ActivityUtils.startActivityForResult(mContext, intent, 1002, 3);
    }

    @Override
    public void onItemClick(PanelDeviceBean item) {
        // Rule items are ignored, so only plain devices lead on to the switch picker.
        if (item.isRule()) {
            return;
        }
        PanelSmartDeviceSwitchActivity.launchForResult(this, item.getDevId(), item.getName());
    }

    @Override
    public void showError(String msg) {
        ProgressUtils.hideLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showRoomsAndDevices(List<RoomUIBean> rooms, List<PanelDeviceBean> devices) {
        ProgressUtils.hideLoading();
        // Rooms and devices are both set before a single notifyDataSetChanged, and the device
        // presenter is refreshed only once the adapter holds the new data.
        listAdapter.setRooms(rooms);
        listAdapter.setDevices(devices);
        listAdapter.notifyDataSetChanged();
        devicePresenter.refresh();
    }

    @Override
    public String getPageName() {
        return "DevMultiSmartDevicesActivity";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public final void initData() {
        dataPresenter = new MultiDataPresenter(this, this, getIntent());
        ProgressUtils.showLoading(this);
        dataPresenter.load();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        devicePresenter = new DevicePresenter(this);
        listAdapter = new DevMultiListAdapter(this);
        listAdapter.setItemClickListener(this);
        // The adapter is handed to the presenter, which supplies the content view added to
        // ll_panel_content and the pager tab view shown through setPagerTabShow.
        devicePresenter.setListAdapter(listAdapter);
        LinearLayout llContent = findViewById(IdRes10.ll_panel_content);
        llContent.addView(devicePresenter.getView());
        pagerTab = setPagerTabShow(devicePresenter.getPagerTabView());
        pagerTab.setHasIndicator(true);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        pagerTab.setLayoutParams(lp);
        devicePresenter.setPagerTab(pagerTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the switch picker (request 1001) is passed on. A
        // cancelled pick or a null intent leaves this screen open.
        if (data != null && requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_dev_multi_smart);
        initToolbar();
        // initView must come before initData, because the load callback uses listAdapter and
        // devicePresenter.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Each helper is released and its field set to null before super.onDestroy. The null
        // checks let this run even if setup did not finish.
        if (dataPresenter != null) {
            dataPresenter.onDestroy();
            dataPresenter = null;
        }
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        if (devicePresenter != null) {
            devicePresenter.release();
            devicePresenter = null;
        }
        super.onDestroy();
    }
}
