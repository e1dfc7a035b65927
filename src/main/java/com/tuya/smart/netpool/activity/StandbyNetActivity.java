/*
 * Shows a device's current Wi-Fi network and its standby networks in a swipe-menu list, and lets
 * the user add, delete and save entries. onCreate builds the toolbar and the list, then creates
 * the presenter and asks it for the current network and the backup list. The presenter answers
 * through showCurrentWifi and showWifiList, which pass the data to the adapter. Swiping a backup
 * row reveals a delete item that sends the row's adapter position to the presenter. The add row
 * calls presenter.addWifi, the toolbar finish button calls presenter.save, and onResume and
 * onDestroy are passed on to the presenter.
 */
package com.tuya.smart.netpool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.adapter.StandbyNetAdapter;
import com.tuya.smart.netpool.view.IStandbyNetView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Layouts;
import com.calverex.stencil.utils.RecyclerViewUtils;
import unnamed.StandbyNetPresenter;
import unnamed.Strings;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;

public class StandbyNetActivity extends BaseActivity implements IStandbyNetView {
    public StandbyNetPresenter presenter;
    public StandbyNetAdapter adapter;
    public SwipeMenuRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.net_pool_activity_standby_net);
        initToolbar();
        // Views and the adapter are built before the presenter and the data load, because the
        // presenter's show callbacks write into the adapter and initData needs a presenter.
        initView();
        initPresenter();
        initData();
    }


    public final void initData() {
        presenter.loadCurrentWifi();
        presenter.loadBackupWifiList();
    }

    public final void initPresenter() {
        presenter = new StandbyNetPresenter(this, this, getIntent());
    }

    public final void initView() {
        recyclerView = findViewById(Ids.net_list);
        adapter = new StandbyNetAdapter();
        adapter.setOnClickAddListener(new StandbyNetAdapter.onClickAddListener() {
            @Override
            public void onAddClick() {
                // Taps on the add row only reach the presenter once it exists; the adapter reads
                // this listener at click time.
                if (null != presenter) {
                    presenter.addWifi();
                }
            }
        });


        // 关闭拖拽排序功能
        recyclerView.setLongPressDragEnabled(false);

        // The creator and the click listener are fields set up when the activity is constructed,
        // so they already exist when initView runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        RecyclerViewUtils.setup(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(Strings.ty_net_pool_device_net_standby));
        // The red save button on the right commits the edited list through the presenter, and its
        // label is replaced with the finish string.
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (null != presenter) {
                    presenter.save();
                }
            }
        }).setText(getString(Strings.ty_net_pool_finish));
        hideTitleBarLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter)
            presenter.onDestroy();
    }

    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // no delete menu for the current wifi and the add item
            if (viewType == 2 || viewType == 0) {
                return;
            }
            // Backup rows (view type 1) are the only rows that get a menu: one delete item in the
            // right menu, with its width taken from the mg_68 dimension.
            int rightWidth = getResources().getDimensionPixelSize(Dimens.mg_68);
            SwipeMenuItem deleteItem = new SwipeMenuItem(StandbyNetActivity.this)
                    .setImage(R.drawable.net_pool_standby_net_delete_red)
                    .setText(Strings.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(rightWidth)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuClickEvent) {
            // The menu is closed before acting so the row does not stay open. Only events that
            // report direction -1 lead to a deletion.
            swipeMenuClickEvent.closeMenu();
            int direction = swipeMenuClickEvent.getDirection();
            int position = swipeMenuClickEvent.getAdapterPosition();
            if (direction == -1) {
                deleteWifi(position);
            }
        }
    };

    /**
     * The position is the adapter position, which counts the current-network row when one is
     * shown. For example, with a current network, the first backup row is position 1. The
     * presenter receives the position unchanged.
     */
    public final void deleteWifi(int position) {
        presenter.deleteBackupWifi(position);
    }

    @Override
    public String getPageName() {
        return StandbyNetActivity.class.getName();
    }

    @Override
    public void showWifiList(List<BackupWifiBean> wifiList) {
        adapter.setItems(wifiList);
    }

    @Override
    public void showOfflineTip() {
        // Offline notice with an empty title and an empty cancel label. Confirming with the back
        // label finishes this page, and cancelling does nothing else.
        FamilyDialogUtils.showBooleanConfirmAndCancelDialog(this, "", getString(Strings.ty_net_pool_offine_tip), getString(Strings.ty_net_pool_back), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                finish();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    @Override
    public void showCurrentWifi(BackupWifiBean currentWifi) {
        // The adapter puts this network at the top of its list, and a later showWifiList keeps it
        // there.
        adapter.setCurrentWifi(currentWifi);
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is created in onCreate, and onCreate runs before onResume, so no null check is
        // needed here.
        presenter.onResume();
    }
}
