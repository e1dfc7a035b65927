/*
 * Lists the sub-devices of a gateway camera and lets the user open, delete, refresh or add them.
 * onCreate wires up the views, the swipe menu and the adapter, then creates GateWayPresenter last,
 * with this activity as its IGateWayView. The list changes only through the showGateWayList and
 * showNoGateway callbacks, and both of them also stop the pull-to-refresh spinner. A delete goes
 * from the swipe menu to a confirm dialog and then to presenter.removeDevice. The gateway id comes
 * from the inherited mDevId.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.adapter.SwipeIpcGatewayAdapter;
import com.tuya.smart.ipc.panelmore.view.IGateWayView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.ColorRes2;
import unnamed.DimenRes;
import unnamed.GateWayPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.stencil.utils.RecyclerViewUtils;
import unnamed.StringRes5;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;

public class CameraIPCGateWayActivity extends BaseCameraActivity implements View.OnClickListener, IGateWayView {
    public TextView errorView;
    public TextView addGatewayButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout gatewayDevsLayout;
    public SwipeMenuRecyclerView deviceRecyclerView;
    public SwipeIpcGatewayAdapter adapter;
    public GateWayPresenter presenter;

    /**
     * Builds the swipe menu for each row: one delete item on the right side only, as wide as the
     * mg_68 dimension and as tall as the row. The left menu stays empty.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(DimenRes.mg_68);
            SwipeMenuItem deleteItem = new SwipeMenuItem(CameraIPCGateWayActivity.this)
                    .setBackground(R.drawable.camera_shape_delete_red)
                    .setText(StringRes5.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加右侧的，如果不添加，则右侧不会出现菜单
        }
    };

    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuClickEvent) {
            // The menu is closed first so the row does not stay swiped open behind the confirm
            // dialog.
            swipeMenuClickEvent.closeMenu();
            int menuPosition = swipeMenuClickEvent.getDirection();
            int position = swipeMenuClickEvent.getAdapterPosition();
            // Only a direction value of -1 leads to the delete dialog; any other direction is
            // ignored.
            if (menuPosition == -1) {
                // No dialog is shown if the adapter has no item at that position or the presenter
                // is not yet created.
                DeviceBean deviceBean = adapter.getItem(position);
                if (presenter != null && deviceBean != null) {
                    showDeleteDialog(deviceBean);
                }
            }

        }
    };
    /**
     * Holds the most recent confirm dialog so it can be dismissed before a new one replaces it,
     * and again in onDestroy.
     */
    public Dialog confirmDialog;

    /**
     * Uses the same "extra_camera_uuid" key as the newIntent builders of the PIR and alarm-time
     * screens.
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraIPCGateWayActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    /**
     * Any confirm dialog that is still showing is dismissed first, so at most one is open.
     * Confirming passes the captured bean's devId to presenter.removeDevice. Both callbacks return
     * true, and cancelling does nothing else.
     */
    public final void showDeleteDialog(final DeviceBean deviceBean) {
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = FamilyDialogUtils.showConfirmAndCancelDialog(CameraIPCGateWayActivity.this,
                getString(StringRes5.ipc_confirm_deletion_sub_device),
                null,
                getString(StringRes5.ipc_confirm_sure),
                getString(StringRes5.ipc_confirm_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (presenter != null) {
                            presenter.removeDevice(deviceBean.devId);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before navigating. addGatewayButton is the only
        // view given this listener, so every click opens the add-sub-device flow for this gateway.
        ViewTrackerAgent.onClick(v);
        UrlRouterUtils.gotoGWAddSubDevice(this, mDevId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and the findViewById calls below, or they
        // would find no views.
        setContentView(LayoutRes4.camera_activity_ipc_gateway);
        initToolbar();
        errorView = (TextView) findViewById(IdRes2.tv_devlist_error);
        addGatewayButton = (TextView) findViewById(IdRes2.btn_add_ipc_gateway);
        addGatewayButton.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(IdRes2.srl_devicelist);
        // The same red is passed for all four colours, so the spinner never changes colour.
        swipeRefreshLayout.setColorSchemeResources(ColorRes2.red, ColorRes2.red, ColorRes2.red, ColorRes2.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is forced on here. It stays on until showGateWayList or
                // showNoGateway turns it off.
                presenter.refreshDevices();
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        gatewayDevsLayout = (LinearLayout) findViewById(IdRes2.ll_swipe_gateway_devs);
        deviceRecyclerView = (SwipeMenuRecyclerView) findViewById(IdRes2.rv_swipe_gateway_devs);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.configure(deviceRecyclerView);
        deviceRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        deviceRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Tapping a row opens that device's camera panel, routed by the device's id, UI type and
        // UI name.
        adapter = new SwipeIpcGatewayAdapter(this, new SwipeIpcGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceBean item) {
                UrlRouterUtils.gotoCameraTypeActivity(CameraIPCGateWayActivity.this, item.getDevId(), item.getUiType(), item.getUiName());
            }
        });
        deviceRecyclerView.setLongPressDragEnabled(true);
        deviceRecyclerView.setAdapter(adapter);
        // This refreshes the still-empty adapter; real rows arrive later through setItems in
        // showGateWayList.
        adapter.notifyDataSetChanged();
        // The presenter is created after every view field is assigned, so any IGateWayView
        // callback it makes finds the views and adapter ready.
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new GateWayPresenter(this, mDevId, this);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy. A dialog that is still open is
        // dismissed so it does not outlive the window.
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void showGateWayList(List<DeviceBean> datas) {
        if (datas != null && datas.size() > 0) {
            errorView.setVisibility(View.GONE);
            gatewayDevsLayout.setVisibility(View.VISIBLE);
            adapter.setItems(datas);
            adapter.notifyDataSetChanged();
        } else {
            errorView.setVisibility(View.VISIBLE);
            gatewayDevsLayout.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNoGateway() {
        errorView.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final String getActivityTitle() {
        return getString(StringRes5.ipc_settings_gateway_dev_list);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The title comes from getActivityTitle, which reads the ipc_settings_gateway_dev_list
        // string.
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public String getPageName() {
        return "CameraIPCGateWayActivity";
    }
}
