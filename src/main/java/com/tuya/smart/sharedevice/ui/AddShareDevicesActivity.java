/*
 * Deprecated screen listing devices by room so the user can check several and either share them or
 * add them to an existing share. The "intent action type" extra, 4098 by default, sets the titles
 * and which presenter method the commit item calls; 4097 also reads the already-shared id list.
 * initData asks the presenter to load devices, and updateDevices passes rooms and devices to the
 * adapter. toggleDeviceChecked keeps selectedDeviceIds in step with the checked flags, and the
 * commit title shows the count. The activity registers on the SDK event bus in onCreate, finishes
 * on a PageCloseMessage and unregisters in onDestroy.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.tuya.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.stencil.event.PageCloseEvent;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.MenuRes3;
import unnamed.PageCloseMessage;
import unnamed.ShareDeviceAdapter;
import unnamed.ShareDevicesPresenter;
import unnamed.ShareListView;
import unnamed.StringRes12;

@Deprecated
public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView, PageCloseEvent {

    /**
     * Holds -1 only until setupActionBar reads the intent extra.
     */
    public int actionType = -1;
    public ShareListView shareListView;

    public List<RoomUIBean> rooms;
    /**
     * The same entries the adapter receives; toggleDeviceChecked flips their checked flags in
     * place.
     */
    public List<ShareDeviceUIBean> devices;

    public MenuItem commitItem;
    /**
     * Base title without a count, captured once so updateCommitTitle never stacks "(n)" suffixes.
     */
    public String commitTitle;

    public View emptyView;
    public View contentView;
    public View notShareContentView;
    public TextView notContentView;
    public TextView checkContentView;

    public ShareDevicesPresenter presenter;

    /**
     * Created in setupActionBar, before the menu listener or toggleDeviceChecked can touch it.
     */
    public ArrayList<String> selectedDeviceIds;
    /**
     * Filled only when actionType is 4097; null otherwise.
     */
    public ArrayList<String> sharedDeviceIds;
    public ShareDeviceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_add_share_devices);
        initToolbar();
        // setupActionBar needs the toolbar from initToolbar, and initData needs the presenter that
        // initPresenter builds.
        setupActionBar();
        initView();
        initPresenter();
        initData();
        ThingSdk.getEventBus().register(this);
    }


    public final void setupActionBar() {
        Intent intent = getIntent();
        actionType = intent.getIntExtra("intent action type", 4098);
        selectedDeviceIds = new ArrayList<>();
        setTitle(getString(StringRes12.personal_add_share));
        setMenu(MenuRes3.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With nothing checked the tap does nothing, so an empty selection never reaches
                // the presenter.
                if (4098 == actionType) {
                    if (selectedDeviceIds.size() > 0) {
                        presenter.shareDevices(selectedDeviceIds);
                    }
                } else if (4097 == actionType) {
                    if (selectedDeviceIds.size() > 0) {
                        presenter.addDevicesToShare(selectedDeviceIds);
                    }
                }
                return false;
            }
        });
        setDisplayHomeAsUpEnabled();
        // Looked up after setMenu so the commit item exists; its title is then replaced per action
        // type.
        commitItem = mToolBar.getMenu().findItem(IdRes8.action_commit);
        if (4097 == actionType) {
            setTitle(getString(StringRes12.personal_add_share_devices));
            commitItem.setTitle(getString(StringRes12.personal_device_add));
            sharedDeviceIds = intent.getStringArrayListExtra("device shared list");
        } else if (4098 == actionType) {
            setTitle(getString(StringRes12.personal_add_share));
            commitItem.setTitle(getString(StringRes12.personal_device_share));
        }
        // Captured after the per-type title is set, so it holds the final base text.
        commitTitle = commitItem.getTitle().toString();
    }

    public final void updateCommitTitle() {
        if (selectedDeviceIds.size() > 0) {
            // With 3 devices checked, a base title T becomes T(3); at zero the plain title
            // returns.
            commitItem.setTitle(commitTitle + "(" + selectedDeviceIds.size() + ")");
        } else {
            commitItem.setTitle(commitTitle);
        }
    }

    public final void initData() {
        presenter.loadDevices();
    }

    public final void initPresenter() {
        presenter = new ShareDevicesPresenter(this, this);
    }

    public final void initView() {
        contentView = findViewById(IdRes8.ll_content);
        emptyView = findViewById(IdRes8.no_device_to_share);

        shareListView = new ShareListView(this);
        adapter = new ShareDeviceAdapter(this);
        shareListView.setAdapter(adapter);
        ((LinearLayout) findViewById(IdRes8.ll_content)).addView(shareListView.getView());
        notShareContentView = findViewById(IdRes8.ll_not_share_content);
        notContentView = (TextView) findViewById(IdRes8.tv_not_content);
        checkContentView = (TextView) findViewById(IdRes8.tv_check_content);
        checkContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(AddShareDevicesActivity.this, NotSupportShareDeviceActivity.class);
                ActivityUtils.startActivity(AddShareDevicesActivity.this, intent, 3, false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to this destroyed
        // activity.
        ThingSdk.getEventBus().unregister(this);
        presenter.onDestroy();
        shareListView.destroy();
        adapter.release();
    }

    public void updateDevices(List<RoomUIBean> rooms, List<ShareDeviceUIBean> devices) {
        this.rooms = rooms;
        this.devices = devices;
        if (adapter != null) {
            // Devices are always stored in the adapter, but the list view and adapter are
            // refreshed only when setRooms returns true.
            boolean flag = adapter.setRooms(rooms);
            adapter.setDevices(devices);
            if (flag) {
                shareListView.refresh();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void toggleDeviceChecked(ShareDeviceUIBean bean) {
        // Matches by devId and flips the checked flag. An id not yet selected is added, and a
        // selected id is removed only once its flag is false. For example, checking A adds A, and
        // tapping A again flips it false and removes it.
        for (ShareDeviceUIBean deviceUIBean : devices) {
            if (TextUtils.equals(bean.getDevId(), deviceUIBean.getDevId())) {
                deviceUIBean.setHasChecked(!deviceUIBean.hasChecked());
                if (!selectedDeviceIds.contains(bean.getDevId())) {
                    selectedDeviceIds.add(bean.getDevId());
                } else {
                    if (!deviceUIBean.hasChecked()) {
                        selectedDeviceIds.remove(bean.getDevId());
                    }
                }
            }
        }
        updateCommitTitle();
        // Redraws with the same lists so the new checked state shows.
        updateDevices(rooms, devices);
    }

    @Override
    public void onEvent(PageCloseMessage message) {
        // Finishes on every PageCloseMessage without inspecting it.
        finish();
    }

    @Override
    public String getPageName() {
        return "AddShareDevicesActivity";
    }
}
