/*
 * Lists the rooms of one family so the user can reorder, delete or add rooms and open a room's
 * detail or the all-devices page. Adapter position 0 is not a room, so room index = adapter
 * position − 1 throughout (adapter position 3 is rooms[2]). Rooms come from RoomManagePresenter,
 * either directly for the intent's family or after onFamilyLoaded when only an id is known. In
 * edit mode, drags reorder `rooms` while `savedRooms` keeps the last loaded or saved order.
 * Leaving edit mode either saves through the presenter or restores `savedRooms`. On back, a room
 * change is reported with result 10005 and a homepage refresh.
 */
package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.view.activity.UpdateNameActivity;
import com.calverex.smart.family.main.view.adapter.RoomDragTouchAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomManageView;
import com.calverex.smart.family.ui.kit.R;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.ColorIds;
import unnamed.ColorItemDecoration;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.LayoutIds;
import unnamed.RoomItemStateListener;
import unnamed.RoomManagePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringIds;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.family.utils.StatUtil;
import unnamed.ViewIds;

public class RoomManageActivity extends BaseActivity
        implements IRoomManageView, SwipeItemClickListener, RoomDragTouchAdapter.OnDeleteListener {

    public static final String TAG = RoomManageActivity.class.getSimpleName();
    /**
     * Working list shown by the adapter; drags and deletions change it directly.
     */
    public List<TRoomBean> rooms = new ArrayList<>();
    /**
     * Last server-confirmed order, used to undo an unsaved reorder in updateEditMode.
     */
    public List<TRoomBean> savedRooms = new ArrayList<>();
    public RoomManagePresenter presenter;
    public SwipeMenuRecyclerView roomListView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public RoomDragTouchAdapter adapter;
    /**
     * Toggled only by updateEditMode. While it is true, item clicks are ignored and back leaves
     * edit mode instead of closing the screen.
     */
    public boolean isEditMode = false;
    public TextView tvAddRoom;
    public TextView tvFinish;
    public ImageView ivSort;
    public Map<String, List<DeviceInRoomBean>> roomDeviceMap = new HashMap();
    public FamilyBean family;
    public boolean roomsChanged = false;//房间是否有过变动
    /**
     * Set by a successful drag, cleared on save success and when the back-press save dialog is
     * shown.
     */
    public boolean hasUnsavedChanges = false;// 是否有未保存的房间排序
    public List<DeviceInRoomBean> roomDevices;
    public OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Refusing moves between different view types keeps the non-room rows in place, so the
            // index shift below stays valid.
            if (from.getItemViewType() != to.getItemViewType()) {
                return false;
            }
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            // 列表第0项不是房间，房间下标需减1
            Collections.swap(rooms, fromPosition - 1, toPosition - 1);
            adapter.notifyItemMoved(fromPosition, toPosition);
            hasUnsavedChanges = true;
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

        }
    };

    /**
     * Adapter position of the room awaiting deletion; -1 means none. onSaveSuccess reads it after
     * the presenter's removeRoom call.
     */
    public int pendingDeletePosition = -1;

    @Override
    public void updateRooms(List<TRoomBean> list) {
        // Both lists are refilled from the same source list, so no unsaved order survives a
        // reload.
        rooms.clear();
        savedRooms.clear();
        rooms.addAll(list);
        savedRooms.addAll(list);
        adapter.setRooms(rooms);
    }

    @Override
    public void onRoomsUpdated() {
        // Called after an order save. The current order becomes the new restore point, and the
        // screen is flagged to report a change on exit.
        roomsChanged = true;
        savedRooms = new ArrayList<TRoomBean>(rooms);//更新完数据后，保存当前房间列表的副本
        hasUnsavedChanges = false;
        ToastUtil.showToast(getApplicationContext(), StringIds.save_success);
    }

    @Override
    public void onDevicesLoaded(List<DeviceInRoomBean> list) {
        // Cached so room detail can receive it and a deleted room's devices can be cleared in
        // onSaveSuccess.
        roomDevices = list;
        if (adapter != null) {
            adapter.onDeviceNumChanged(list.size());
        }
    }

    @Override
    public void showRoomsLoadError(String headTitle, String url) {
        NetworkErrorHandler.showError(this, url, headTitle);
    }

    @Override
    public void showRoomRemoveError(String headTitle, String url) {
        NetworkErrorHandler.showError(this, url, headTitle);
    }

    @Override
    public void showRoomSaveError(String headTitle, String url) {
        NetworkErrorHandler.showError(this, url, headTitle);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ColorItemDecoration(ContextCompat.getColor(this, ColorIds.transparent));
    }

    public RoomDragTouchAdapter createAdapter() {
        return new RoomDragTouchAdapter(this, roomListView);
    }

    @Override
    public void onFamilyLoaded(FamilyBean bean) {
        family = bean;
        presenter.loadRooms(bean.getHomeId());
    }

    /**
     * Adds the Finish text button, hidden until edit mode, and the sort icon to the toolbar.
     */
    public final void setupToolbar() {
        //初始化完成选项
        tvFinish = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Outside edit mode the button is hidden, but the save is still guarded; either
                // way the toggle leaves edit mode.
                if (isEditMode) {
                    presenter.saveRoomOrder(family.getHomeId(), rooms);
                }
                updateEditMode(false);
            }
        });
        tvFinish.setText(StringIds.finish);
        tvFinish.setVisibility(View.GONE);

        //初始化排序图标
        ivSort = setDisplayRightIconFirst(R.drawable.family_sort, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // updateEditMode toggles, so the sort icon enters edit mode. The false argument
                // skips the restore step.
                updateEditMode(false);
            }
        });
        ivSort.setContentDescription(getString(StringIds.auto_test_room_edit));

        // Gives the first child of each LinearLayoutCompat in the toolbar a content description
        // from the auto_test strings.
        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view != null && view instanceof LinearLayoutCompat) {
                    LinearLayoutCompat layoutCompat = (LinearLayoutCompat) view;
                    View firstView = layoutCompat.getChildAt(0);
                    if (firstView != null) {
                        firstView.setContentDescription(getString(StringIds.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    /**
     * Each call flips isEditMode. Passing true while in edit mode first puts `savedRooms` back
     * into `rooms`, discarding any drag.
     */
    public final void updateEditMode(boolean isSave) {
        if (isEditMode && isSave) {
            //退出编辑时恢复为已保存的房间列表
            rooms.clear();
            rooms.addAll(savedRooms);
            adapter.setRooms(rooms);
        }
        isEditMode = !isEditMode;
        tvFinish.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        ivSort.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        adapter.setEditMode(isEditMode);
        tvAddRoom.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        // The navigation icon is removed in edit mode, so exiting happens through Finish or back;
        // the up arrow is restored afterwards.
        if (isEditMode) {
            mToolBar.setNavigationIcon(null);
        } else {
            setDisplayHomeAsUpEnabled();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (isEditMode) return;
        // Positions 1..rooms.size() are rooms. Position 0 is the all-devices row unless its view
        // type is 2, in which case the click is ignored. Any higher position opens the add-room
        // screen. With 3 rooms, position 2 opens rooms[1] and position 4 opens the add-room
        // screen.
        if (position <= rooms.size()) {
            if (position > 0) {
                TRoomBean room = rooms.get(position - 1);
                if (room == null) {
                    return;
                }
                presenter.openRoomDetail(room, family, (ArrayList<DeviceInRoomBean>) roomDevices);
            } else if (adapter.getItemViewType(position) == 2) {
                return;
            } else {//全部设备选项
                Bundle bundle = new Bundle();
                bundle.putLong("homeId", family.getHomeId());
                UrlRouter.execute(UrlRouter.makeBuilder(this, "family_devices").putExtras(bundle));
            }
        } else {
            // UpdateNameActivity is opened in add_room mode with an empty value and the family
            // bean; onActivityResult handles what comes back.
            Intent intent = new Intent(this, UpdateNameActivity.class);
            intent.putExtra("update_name", getString(StringIds.room_name));
            intent.putExtra("update_value", "");
            intent.putExtra("type", "add_room");
            intent.putExtra("_title_", getString(StringIds.add_room));
            intent.putExtra("familybean", family);
            ActivityUtils.startActivityForResult(this, intent, 0, 3, false);
            StatUtil.reportEvent("ty_or4a7c10x6ns3pakavtqk2ep6maraakt");
        }
    }

    @Override
    public void onDeleteRoom(final int position) {
        // Position 0 is not a room, and positions beyond the list have no room, so both are
        // ignored before the confirm dialog.
        if (position < 1) {
            return;
        }
        if (rooms != null && rooms.size() >= position) {
            TRoomBean roomBean = rooms.get(position - 1);
            FamilyDialogUtils.showDialogForActivity(this,
                    getString(StringIds.confirm_delete) + "\"" + roomBean.getName() + "\"?",
                    getString(StringIds.room_devices_not_delete),
                    getString(StringIds.confirm_delete),
                    getString(StringIds.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // The position is recorded before the request so onSaveSuccess knows
                            // which row to drop. The room is read again inside the callback, and
                            // any exception from that lookup or the request is only printed.
                            pendingDeletePosition = position;
                            try {
                                TRoomBean item = rooms.get(position - 1);
                                presenter.removeRoom(family.getHomeId(), item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(LayoutIds.family_activity_room_manage);
        initToolbar();
        hideTitleBarLine();
        setupToolbar();
        initView();
        initData();

    }

    /**
     * Builds the list helpers before the presenter, so an immediate callback finds the adapter.
     * The listeners are attached at the end.
     */
    public final void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringIds.room_manage);
        layoutManager = createLayoutManager();
        itemDecoration = createItemDecoration();
        adapter = createAdapter();
        family = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // Without a family bean, the id comes from the "homeId" extra, or otherwise the current
        // family id from AbsFamilyService.
        if (family == null) {
            AbsFamilyService familyService = (AbsFamilyService)
                    MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
            // Without a family in the intent, only the home's id (or the current family's) is known;
            // the full bean arrives in onFamilyLoaded, which then loads the rooms.
            // The family settings screen opens this one with the home's id ("homeId").
            presenter = new RoomManagePresenter(this, this,
                    getIntent().getLongExtra("homeId", familyService.getCurrentFamilyId()));
            presenter.loadCurrentFamily();
        } else {
            presenter = new RoomManagePresenter(this, this, family.getHomeId());
            presenter.loadRooms(family.getHomeId());
        }
        roomListView.setLayoutManager(layoutManager);
        roomListView.setSwipeItemClickListener(this);
        roomListView.setAdapter(adapter);
        roomListView.setOnItemStateChangedListener(new RoomItemStateListener(this));
        roomListView.setOnItemMoveListener(itemMoveListener);
        adapter.setOnDeleteListener(this);
    }

    public final void initView() {
        roomListView = (SwipeMenuRecyclerView) findViewById(ViewIds.srv_room_list);
        roomListView.setContentDescription(getString(StringIds.auto_test_room_list));
        tvAddRoom = (TextView) findViewById(ViewIds.tv_add_room);
        tvAddRoom.setContentDescription(getString(StringIds.auto_test_room_add));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 5 always reloads the rooms, while result 1002 reloads them only when it carries
        // data. Both need `family`; a null family is only logged.
        if (resultCode == 5) {
            roomsChanged = true;
            if (family == null) {
                L.w(TAG, "onActivityResult: family data is null");
                return;
            }
            presenter.loadRooms(family.getHomeId());
        } else if (resultCode == 1002) {
            if (data != null) {
                roomsChanged = true;
                if (family == null) {
                    L.w(TAG, "onActivityResult: family data is null");
                    return;
                }
                presenter.loadRooms(family.getHomeId());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveSuccess() {
        // Runs only when a delete is pending. The room at index position − 1 is removed from both
        // lists and its adapter row is dropped.
        if (pendingDeletePosition != -1) {
            // 清除被删除的房间
            TRoomBean item = rooms.remove(pendingDeletePosition - 1);
            savedRooms.remove(item);
            adapter.notifyItemRemoved(pendingDeletePosition);

            // 刷新本地缓存
            if (roomDevices == null) {
                return;
            }
            // Every cached device whose id matches a device of the removed room gets an empty room
            // name. When roomDevices was never loaded, this step is skipped.
            List<DeviceInRoomBean> ids = item.getIds();
            for (DeviceInRoomBean deviceId : ids) {
                for (DeviceInRoomBean deviceBean : roomDevices) {
                    if (TextUtils.equals(deviceBean.getId(), deviceId.getId())) {
                        deviceBean.setRoomName("");
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // In edit mode, back never closes the screen. With unsaved drags, a dialog offers to save
        // and leave edit mode or discard through updateEditMode(true). Without unsaved drags, back
        // discards directly.
        if (isEditMode) {
            if (hasUnsavedChanges) {
                FamilyDialogUtils.showDialogForActivity(this, "", getString(StringIds.is_save_room_update),
                        getString(StringIds.save),
                        getString(StringIds.not_save),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                //保存房间排序
                                presenter.saveRoomOrder(family.getHomeId(), rooms);
                                updateEditMode(false);
                            }

                            @Override
                            public void onCancelClick() {
                                updateEditMode(true);
                            }
                        });
                // Cleared as soon as the dialog is shown, before the user picks an option.
                hasUnsavedChanges = false;
            } else {
                updateEditMode(true);
            }
            return;
        }
        // A room count that differs from the family bean's own room list also counts as a change,
        // even without an explicit edit.
        if (family != null && family.getRooms() != null && family.getRooms().size() != rooms.size()) {
            roomsChanged = true;
        }
        if (roomsChanged) {
            Intent data = new Intent();
            // The current room list travels under "roomSize" with result 10005, and the homepage
            // service is asked to refresh when it is found.
            data.putExtra("roomSize", (Serializable) rooms);
            setResult(10005, data);
            HomepageServiceListener service = (AbsHomepageService) MicroServiceManager.getInstance()
                    .findService(AbsHomepageService.class.getName());
            if (service != null) {
                service.onRefresh();
            }
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        ActivityUtils.overrideExitAnimation(this, 1);
        super.onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so the bundle's family replaces the one initData took
        // from the intent.
        super.onRestoreInstanceState(savedInstanceState);
        //从 bundle 中重新获取 family
        family = (FamilyBean) savedInstanceState.getSerializable("familyBean");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "familyBean", the same key onRestoreInstanceState reads; the intent extra
        // uses "familybean".
        outState.putSerializable("familyBean", family); //保存family 到 bundle中
        super.onSaveInstanceState(outState);
    }
}
