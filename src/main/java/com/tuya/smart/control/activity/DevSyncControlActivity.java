/*
 * Lets the user check devices and groups whose control is synced with the device named by the
 * devId extra, with DevSyncControlPresenter holding the logic. In onCreate, initView finds the
 * views, then initData builds the presenter and a DevSyncControlAdapter on a vertical list and
 * shows loading. The presenter answers in three ways: showSyncControl delivers the data,
 * showLoading turns the title action on or off, and onSyncSuccess closes the screen. Item checks,
 * taps on the clear, cancel and title texts, and the back key all go to the presenter.
 */
package com.tuya.smart.control.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.adapter.DevSyncControlAdapter;
import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;
import com.tuya.smart.control.view.IDevSyncControl;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorRes10;
import unnamed.DevSyncControlPresenter;
import unnamed.IdRes10;
import unnamed.LayoutRes;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class DevSyncControlActivity extends BaseActivity implements IDevSyncControl.IDevSyncControlView, View.OnClickListener, DevSyncControlAdapter.onItemCheckListener {

    public DevSyncControlPresenter syncPresenter;
    public DeviceSyncControlBean deviceSyncBean;
    public RecyclerView deviceRecycler;
    public LinearLayout deviceListLayout;
    public LinearLayout emptyListLayout;
    public TextView clearChooseText;
    public TextView cancelText;
    public TextView menuTitleText;
    public DevSyncControlAdapter syncAdapter;
    /**
     * Returned by getPageName as this screen's page name.
     */
    public final String tag = "DevSyncControlActivity";

    @Override
    public void onItemCheck(int pos) {
        syncPresenter.onItemChecked(pos);
    }

    @Override
    public void onSyncSuccess() {
        finish();
    }

    /**
     * With no devId nothing is created, so syncPresenter stays null; back and onDestroy check for
     * that.
     */
    public final void initData() {
        String devId = getIntent().getStringExtra("devId");
        if (devId == null) {
            return;
        }
        syncPresenter = new DevSyncControlPresenter(this, this, devId);
        syncPresenter.init(devId);
        // The adapter is built before any data arrives. The loaded bean reaches it later through
        // setSyncBean in showSyncControl.
        syncAdapter = new DevSyncControlAdapter(this, deviceSyncBean);
        syncAdapter.setItemCheckListener(this);
        // The layout manager is overridden so each row gets default params of full width and
        // wrap-content height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceRecycler.setLayoutManager(linearLayoutManager);
        DevSyncControlAdapter.SpacingItemDecoration spacingItemDecoration = new DevSyncControlAdapter.SpacingItemDecoration();
        deviceRecycler.addItemDecoration(spacingItemDecoration);
        deviceRecycler.setAdapter(syncAdapter);
        // Loading is shown only when a presenter exists, and showSyncControl hides it again.
        ProgressUtils.showLoading(this);
    }

    public final void initView() {
        deviceRecycler = findViewById(IdRes10.rv_ry_devices);
        deviceListLayout = findViewById(IdRes10.ll_device_list);
        emptyListLayout = findViewById(IdRes10.ll_empty_list);
        clearChooseText = findViewById(IdRes10.tv_clear_choose);
        clearChooseText.setOnClickListener(this);
        cancelText = findViewById(IdRes10.tv_cancel);
        menuTitleText = findViewById(IdRes10.tv_menu_title);
        // The title text starts dimmed to 0.2 alpha with no click listener, and stays inactive
        // until showLoading(true).
        menuTitleText.setTextColor(getResources().getColor(ColorRes10.primary_button_bg_color));
        menuTitleText.setAlpha(0.2f);
        cancelText.setOnClickListener(this);
        hideTitleBarLine();
    }

    @Override
    public void showSyncControl(DeviceSyncControlBean deviceSyncControlBean) {
        ProgressUtils.hideLoading();
        // When both the getMcGroups list and the device list are empty, the empty layout replaces
        // the list and the adapter is left untouched.
        if (deviceSyncControlBean.getMcGroups().size() == 0 && deviceSyncControlBean.getDeviceList().size() == 0) {
            emptyListLayout.setVisibility(View.VISIBLE);
            deviceListLayout.setVisibility(View.GONE);
            return;
        }
        syncAdapter.setSyncBean(deviceSyncControlBean);
    }

    @Override
    public void showLoading(boolean needShowLoading) {
        // The flag drives the title action. true makes the title fully opaque and clickable, and
        // false dims it back to 0.2 and removes its listener. Either way the flag is then passed
        // to the presenter through setLoadingState.
        if (needShowLoading) {
            menuTitleText.setAlpha(1f);
            ViewUtil.setOnClickListener(menuTitleText, this);
        } else {
            menuTitleText.setAlpha(.2f);
            menuTitleText.setOnClickListener(null);
        }
        syncPresenter.setLoadingState(needShowLoading);
    }

    @Override
    public void onBackPressed() {
        // With a presenter, it decides whether to close the screen and super is not called.
        if (syncPresenter == null) {
            super.onBackPressed();
        } else {
            syncPresenter.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is first reported to the view tracker and then handed to the presenter. The
        // presenter receives every click from the clear, cancel and title texts.
        ViewTrackerAgent.onClick(view);
        syncPresenter.onClick(view);
    }

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_dev_sync_control);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        if (syncPresenter != null) {
            // syncPresenter stays null when the devId extra was missing, so it is torn down only
            // if it was created.
            syncPresenter.onDestroy();
        }
        super.onDestroy();
    }

}
