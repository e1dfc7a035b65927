/*
 * Screen for choosing devices for a Zigbee controller group. It shows the devices in a
 * pull-to-refresh ListView and acts as the IGroupDeviceListView for a
 * ZigbeeControllerGroupPresenter. The activity only forwards actions: refresh, item clicks, the
 * save button and the result of request 192 all go to the presenter. The presenter calls back
 * showLoading, hideLoading, showDevices, notifyAdapter and getDeviceList to update or read the
 * list. The device id, local id and category code from the intent are given to the presenter once,
 * in initData.
 */
package com.tuya.smart.panel.group.gateway.controller;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupDeviceAdapter;
import unnamed.ResourceIds2;
import unnamed.ZigbeeControllerGroupPresenter;
import unnamed.EmptyViewHelper;
import com.calverex.stencil.base.activity.BaseActivity;

public class ZigbeeControllerGroupActivity extends BaseActivity implements  IGroupDeviceListView{

    private SwipeRefreshLayout refreshLayout;

    private ListView deviceListView;

    private TextView createButton;

    private RelativeLayout emptyTipLayout;

    private TextView saveButton;

    private GroupDeviceAdapter deviceAdapter;

    /**
     * Built in initData with this activity as both context and view. Released in onDestroy.
     */
    private ZigbeeControllerGroupPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(47661);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.activity_zigbee_controller_group);

        // initToolbar creates saveButton and initViews finds refreshLayout before the presenter
        // starts, because showLoading and hideLoading touch both. deviceAdapter is only set later
        // in initAdapter, which is why notifyAdapter and getDeviceList check it for null.
        initToolbar();
        initViews();
        initData();
        initAdapter();
        initRefresh();
        AppMethodBeat.o(47661);
    }

    private void initAdapter() {
        AppMethodBeat.i(47662);
        deviceAdapter = new GroupDeviceAdapter(this, ResourceIds2.layout.panel_list_group_device_item, new ArrayList<GroupDeviceDetailBean>());
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AppMethodBeat.i(47657);
                ViewTrackerAgent.onItemClick(adapterView, view, i, l);
                // The row is read from the adapter at the clicked position and handed to the
                // presenter. Checking and unchecking are the presenter's job.
                GroupDeviceDetailBean bean = (GroupDeviceDetailBean) adapterView.getAdapter().getItem(i);
                presenter.onDeviceClick(bean);
                AppMethodBeat.o(47657);
            }
        });
        AppMethodBeat.o(47662);
    }

    private void initViews() {
        AppMethodBeat.i(47663);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds2.id.srl_group_edit_container);
        deviceListView = (ListView) findViewById(ResourceIds2.id.lv_group_device_list);
        createButton = (TextView) findViewById(ResourceIds2.id.tv_group_create_tx);

        emptyTipLayout = (RelativeLayout) findViewById(ResourceIds2.id.list_background_tip);
        // The empty tip starts hidden. showDevices shows it when the presenter reports no devices.
        emptyTipLayout.setVisibility(View.GONE);
        EmptyViewHelper.showTip(this, mPanelTopView, getString(ResourceIds2.string.ty_zigbee_pair_empty_tip));
        AppMethodBeat.o(47663);
    }

    private void initData() {
        AppMethodBeat.i(47664);
        presenter = new ZigbeeControllerGroupPresenter(this, this);
        // Any of these extras may be missing and reach presenter.init as null.
        String devId = getIntent().getStringExtra("devId");
        String relationId = getIntent().getStringExtra("localId");
        String categoryCode = getIntent().getStringExtra("categoryCode");
        presenter.init(devId, relationId, categoryCode);
        AppMethodBeat.o(47664);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(47665);
        super.initToolbar();
        TextView leftTxt = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(47658);
                ViewTrackerAgent.onClick(v);
                finishActivity();
                AppMethodBeat.o(47658);
            }
        });
        leftTxt.setText(getResources().getString(ResourceIds2.string.cancel));
        leftTxt.setTextColor(getResources().getColor(ResourceIds2.color.uispecs_text_color_title));
        // Clears the icons so the left slot shows only the "cancel" text.
        leftTxt.setCompoundDrawables(null, null, null, null);
        setTitle(getString(ResourceIds2.string.ty_zigbee_pair_title));

        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(47659);
                ViewTrackerAgent.onClick(v);
                // Saving belongs entirely to the presenter. The button is disabled while
                // showLoading is in effect, so save cannot start in the middle of a load.
                presenter.save();
                AppMethodBeat.o(47659);
            }
        });
        saveButton.setText(getString(ResourceIds2.string.done));
        AppMethodBeat.o(47665);
    }

    private void initRefresh() {
        AppMethodBeat.i(47666);
        refreshLayout.setColorSchemeResources(ResourceIds2.color.tuya_red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppMethodBeat.i(47660);
                // 刷新设备列表
                presenter.refresh();
                AppMethodBeat.o(47660);
            }
        });
        AppMethodBeat.o(47666);
    }

    @Override
    public void showLoading() {
        AppMethodBeat.i(47667);
        // Loading both spins the refresh indicator and blocks saving. hideLoading undoes both.
        refreshLayout.setRefreshing(true);
        saveButton.setEnabled(false);
        AppMethodBeat.o(47667);
    }

    @Override
    public void hideLoading() {
        AppMethodBeat.i(47668);
        refreshLayout.setRefreshing(false);
        saveButton.setEnabled(true);
        AppMethodBeat.o(47668);
    }

    @Override
    public void showDevices(List<GroupDeviceDetailBean> deviceList) {
        AppMethodBeat.i(47669);
        // A null or empty list hides the list and the create button and shows the empty tip. The
        // adapter's old data is not cleared in that case.
        if (deviceList != null && deviceList.size() > 0) {
            deviceAdapter.setData(deviceList);
            emptyTipLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyTipLayout.setVisibility(View.VISIBLE);
            // Nothing in this class makes createButton visible again once it has been hidden.
            createButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
        AppMethodBeat.o(47669);
    }

    @Override
    public void notifyAdapter() {
        AppMethodBeat.i(47670);
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(47670);
    }

    @Override
    public List<GroupDeviceDetailBean> getDeviceList() {
        AppMethodBeat.i(47671);
        if (deviceAdapter == null) {
            List<GroupDeviceDetailBean> emptyList = new ArrayList<>();
            AppMethodBeat.o(47671);
            return emptyList;
        }
        List<GroupDeviceDetailBean> deviceList = deviceAdapter.getData();
        AppMethodBeat.o(47671);
        return deviceList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(47672);
        // Request 192 is handed to the presenter whatever the resultCode, and the returned data is
        // not passed on. The super call is skipped for this code only.
        if (requestCode == 192) {
            presenter.handleResult();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(47672);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(47673);
        // The presenter is released after the superclass teardown. The null check covers the case
        // where onCreate stopped before initData.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        AppMethodBeat.o(47673);
    }

    @Override
    public String getPageName() {
        // Name this page reports through BaseActivity.getPageName.
        return "ZigbeeControllerGroupActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
