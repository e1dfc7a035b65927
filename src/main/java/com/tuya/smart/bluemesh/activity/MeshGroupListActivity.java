/*
 * Shows the devices of a mesh group in two lists, those already in the group and the rest, and
 * lets the user pick which ones belong to it. The presenter loads the data and pushes it back
 * through showDeviceLists, which fills the adapter and enables the save button; taps in the
 * adapter come back through updateDevice. Both the toolbar arrow and the system back key call
 * presenter.refreshList instead of closing, so the screen closes only through finishActivity.
 * Subclasses swap the presenter by overriding initPresenter.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.bluemesh.adapter.MeshGroupListAdapter;
import com.tuya.smart.bluemesh.presenter.IMeshGroupListPresenter;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BlueMeshR;
import unnamed.EmptyViewHelper;
import unnamed.GroupEditR;
import unnamed.GroupR;
import unnamed.MeshGroupListPresenter;

public class MeshGroupListActivity extends BaseActivity implements MeshGroupListAdapter.OnClickSelectListener, IMeshGroupDeviceListView {
    /**
     * Puts the product, mesh and vendor ids in the intent; unlike the overload below, it sets no
     * groupId extra.
     */
    public static void launch(Context activity, String productId, String meshId, String vendorId) {
        Intent intent = new Intent(activity, MeshGroupListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("extra_vendor_id", vendorId);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above, but also stores a numeric groupId extra.
     */
    public static void launch(Context activity, String productId, String meshId, long groupId,
                              String vendorId) {
        Intent intent = new Intent(activity, MeshGroupListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("extra_vendor_id", vendorId);
        activity.startActivity(intent);
    }

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RelativeLayout emptyTipLayout;

    protected MeshGroupListAdapter adapter;
    protected IMeshGroupListPresenter presenter;
    protected TextView saveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initAdapter, which sets up recyclerView. initToolbar creates
        // saveView, which showDeviceLists needs. initPresenter runs last so an overriding subclass
        // gets fully built views.
        super.onCreate(savedInstanceState);
        setContentView(BlueMeshR.layout.bluemesh_activity_mesh_group_list);
        initViews();
        initToolbar();
        initAdapter();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(GroupR.string.group_title_select_device));
        // The arrow does not finish the activity; it behaves like onBackPressed and hands control
        // to the presenter.
        setDisplayLeftFirstIcon(ToolbarIcon.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refreshList();
            }
        });

        // The returned view is kept so showDeviceLists can enable it and change its colour.
        saveView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadGroupDevices();
            }
        });
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(GroupEditR.id.srl_group_edit_container);
        // Pull-to-refresh is turned off; the layout is used only so showEmptyState can stop its
        // spinner.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(GroupEditR.id.lv_group_device_list);
        emptyTipLayout = findViewById(GroupEditR.id.list_background_tip);
        // Hidden until showDeviceLists finds both lists empty.
        emptyTipLayout.setVisibility(View.GONE);
        EmptyViewHelper.attach(this, mPanelTopView, getString(GroupR.string.group_group_list_empty));
    }

    /**
     * Overridden by the local and SigMesh subclasses to install a different presenter.
     */
    protected void initPresenter() {
        presenter = new MeshGroupListPresenter(this, this);
    }

    private void initAdapter() {
        // The activity serves both as context and as the adapter's click listener.
        adapter = new MeshGroupListAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEmptyState() {
        // Only stops the spinner; the empty tip is driven by showDeviceLists.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showDeviceLists(List<DeviceBean> deviceBeans, List<DeviceBean> unAddedDeviceList) {
        // With 0 group devices and 0 others, the tip is shown, the list is hidden and the adapter
        // keeps its old data. With 1 group device and 0 others, the list is shown and refilled.
        if (deviceBeans.size() <= 0 && unAddedDeviceList.size() <= 0) {
            emptyTipLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyTipLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setGroupDevices(deviceBeans);
            adapter.setOtherDevices(unAddedDeviceList);
        }
        // The save button depends only on the group list. For example, 0 group devices and 3
        // others show the list but leave save disabled and grey.
        if (deviceBeans.isEmpty()) {
            saveView.setEnabled(false);
            saveView.setTextColor(Color.parseColor("#8A8E91"));
        } else {
            saveView.setEnabled(true);
            saveView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void updateDevice(int position, DeviceBean deviceBeans) {
        // Passes the adapter position and device to the presenter, which owns the selection state.
        presenter.updateDevice(position, deviceBeans);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never closes the screen.
        presenter.refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and adapter are released after the base class teardown.
        presenter.onDestroy();
        adapter.release();
    }

    @Override
    public String getPageName() {
        // MeshLocalGroupListActivity does not override this, so it reports the same name.
        return "GroupDeviceListActivity";
    }

}
