/*
 * Shows a home's devices and groups in room tabs, and turns a tap into a DeviceChoosePresenter
 * call chosen by the scene type extra. start writes the type and any Zigbee gateway id into the
 * intent. initData reads them back and asks the presenter for either the devices of that type or
 * the devices of one gateway. The presenter returns results through showDevices, which feeds
 * DeviceListAdapter and refreshes TabPresenter. A static weak reference to the newest instance
 * lets close() finish the page from outside without keeping it alive.
 */
package com.calverex.smart.scene.device.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.action.adapter.SceneDeviceListAdapter;
import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum;

import java.lang.ref.WeakReference;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import unnamed.DeviceChoosePresenter;
import unnamed.DeviceListAdapter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.TabPresenter;
import com.calverex.smart.utils.ToastUtil;

@AndroidEntryPoint
public class DeviceChooseActivity extends Hilt_DeviceChooseActivity implements SceneDeviceListAdapter.OnItemClickListener, IDeviceChooseView {

    /**
     * Filled from the intent in initData. rnZigbee chooses between the full list and one gateway's
     * devices, and gwId is read only when rnZigbee is set.
     */
    private boolean rnZigbee;
    private String gwId;
    /**
     * Holds the "type" extra, which decides in onItemClick which presenter call a tap makes.
     */
    private int sceneType;
    private DeviceChoosePresenter presenter;
    private DeviceListAdapter listAdapter;
    private TabPresenter tabPresenter;
    private PagerTab pagerTab;
    private StatService statService;
    /** The page last opened, so that the device router can close it. */
    private static WeakReference<DeviceChooseActivity> current = new WeakReference<>(null);

    /**
     * Opens the device list: the condition type goes in as the "type" extra that decides what a tap
     * does, and a Zigbee device id limits the list to that gateway's devices.
     */
    public static void start(Context context, int conditionType, ActivityResultLauncher<Intent> resultLauncher,
                             String zigbeeDevId, OperateSceneSchemeEnum operateSchema, boolean isFromRn,
                             int conditionGenre, Integer bizType, Long roomId) {
        Intent intent = new Intent(context, DeviceChooseActivity.class);
        intent.putExtra("type", conditionType);
        // isRNZigbee is true exactly when a gateway id is given, and that is what makes initData
        // load only that gateway's devices.
        intent.putExtra("isRNZigbee", zigbeeDevId != null);
        intent.putExtra("gwId", zigbeeDevId);
        // With a launcher the caller gets a result back; without one the page is started plainly.
        if (resultLauncher != null) {
            resultLauncher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /** Closes the page last opened, if it is still up. */
    public static void close() {
        DeviceChooseActivity activity = current.get();
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new page replaces the reference, so close() acts on the newest page. Because the
        // reference is weak, a destroyed page can still be collected.
        current = new WeakReference<>(this);
        setContentView(R.f.scene_activity_device_choose);
        initToolbar();
        initTabs();
        initData();
    }

    private void initTabs() {
        tabPresenter = new TabPresenter(this);
        // The adapter gets its click listener and is handed to the tab presenter before the tabs
        // are built from it.
        listAdapter = new DeviceListAdapter(this);
        listAdapter.setOnItemClickListener(this);
        tabPresenter.setListAdapter(listAdapter);
        pagerTab = setPagerTabShow(tabPresenter.getTabs());
        // Stretches the tab strip to the full width of the toolbar.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pagerTab.setLayoutParams(layoutParams);
        tabPresenter.bindPagerTab(pagerTab);

        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Goes straight to the superclass's back handling.
                DeviceChooseActivity.super.onBackPressed();
            }
        });
        setDisplayRightPlaceHolder();
        ((LinearLayout) findViewById(R.e.ll_content)).addView(tabPresenter.getContentView());
    }

    private void initData() {
        Intent intent = getIntent();
        statService = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
        sceneType = intent.getIntExtra("type", 0);
        rnZigbee = intent.getBooleanExtra("isRNZigbee", false);
        // When this all-devices flag is set, even a gateway-bound page loads the full list. For
        // example, isRNZigbee true with the flag false loads only gwId's devices.
        boolean allDevices = intent.getBooleanExtra("create_scene_is_all_devices", false);
        if (rnZigbee) {
            gwId = intent.getStringExtra("gwId");
        }
        presenter = new DeviceChoosePresenter(this, this);
        if (!rnZigbee || allDevices) {
            presenter.loadDevices(sceneType);
        } else {
            presenter.loadGatewayDevices(gwId);
        }
    }

    @Override
    public void showDevices(List<RoomUIBean> rooms, List<SceneDeviceBean> devices) {
        // Sets the new data, redraws the list and refreshes the tabs so they match the rooms just
        // loaded.
        listAdapter.setData(rooms, devices);
        listAdapter.notifyDataSetChanged();
        tabPresenter.refreshTabs();
    }


    @Override
    public void onItemClick(SceneDeviceBean bean) {
        // Types 1, 9 and 11 pass only the device id to the presenter, plus the room name for type
        // 1, with no group check.
        if (sceneType == 1) {
            presenter.chooseDevice(bean.getDevId(), bean.getRoomName());
        } else if (sceneType == 9) {
            presenter.chooseDeviceById(bean.getDevId());
        }
        else if (sceneType == 11) {
            presenter.openDeviceById(bean.getDevId());
        }
        else {
            // For any other type, a group row without a device id cannot be chosen and shows a
            // toast.
            if (bean.isGroup() && bean.getDevId() == null) {
                ToastUtil.showToast(this, R.h.group_no_device);
            } else {
                if (sceneType == 1) {
                    if (statService != null) {
                        statService.event("4Uqc9amHXr3WllMNvFlOX");
                    }
                } else if (sceneType == 0) {
                    if (statService != null) {
                        statService.event("43zQ6Z5ko64Ba47eCFsrf");
                    }
                }
                // Passes the group name and group id along with the device id, so the presenter
                // can handle a device or a group through one call.
                presenter.chooseDeviceOrGroup(bean.getGroupName(), bean.getDevId(), bean.getRoomName(), bean.isGroup(), bean.getGroupId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both presenters and drops the references, so the closed page keeps nothing
        // alive.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (listAdapter != null) {
            listAdapter = null;
        }
        if (tabPresenter != null) {
            tabPresenter.release();
            tabPresenter = null;
        }
    }


    @Override
    public String getPageName() {
        return "DeviceChooseActivity";
    }
}
