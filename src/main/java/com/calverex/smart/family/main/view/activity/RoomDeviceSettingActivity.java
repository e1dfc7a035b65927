/*
 * Edits which devices belong to a room. The presenter loads the room's devices and the devices
 * that can be added, and the adapter shows both lists in one RecyclerView. Delete moves a device
 * from the room list to the front of the available list, add appends one the other way, and
 * dragging reorders the room devices; each edit marks the data as changed and sets result 17.
 * Saving, or confirming on back, hands both lists to presenter.saveRoomDevices, while hideLoading
 * shows a toast, refreshes the homepage, posts an update event, reports which kinds of change
 * happened and closes the page. Without manager power, add, delete and save show a no-permission
 * tip instead.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomDevSetttingPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomSettingAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.UIUpdateEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@ThingPageRoute
public class RoomDeviceSettingActivity extends BaseActivity
        implements RoomSettingAdapter.OnAddRemoveListener, IRoomSettingView,
        SwipeItemClickListener,
        DragItemSateChangeListener.DragItemStopListener {
    private static final String TAG = "RoomDeviceSettingActivity";
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RoomSettingAdapter adapter;
    private List<DeviceInRoomBean> roomDevices;//当前位置会随着拖动排序发生改变，必须以此为准查找位置
    /**
     * Devices not in the room; they are indexed from adapter positions that come after the room
     * list (see onAddClick).
     */
    private List<DeviceInRoomBean> availableDevices;
    private RoomDevSetttingPresenter presenter;
    private TRoomBean room;
    private RelativeLayout emptyView;

    /**
     * Set by any add, delete or drag; it decides whether the save button really saves and whether
     * back asks before leaving.
     */
    private boolean dataChanged = false;
    /**
     * This flag and the two below only feed the statistics report in hideLoading.
     */
    private boolean sortChanged = false;
    private boolean deviceAdded = false;
    private boolean deviceRemoved = false;

    /**
     * Starts as true; initData replaces it with the intent extra or, when the extra is absent,
     * with the presenter's answer for homeId.
     */
    private boolean hasManagerPower = true;
    /**
     * Both ids default to 0 when the intent lacks them, and a roomId of 0 is never used to build a
     * room.
     */
    private long homeId = 0L;
    private long roomId = 0L;

    private void initSaveButton() {
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing changed, the presenter is released and the page closes; changed
                // data is saved only with manager power, otherwise the tip is shown and the page
                // stays open.
                if (dataChanged) {

                    if (!hasManagerPower) {
                        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
                        if (service != null) {
                            service.showNoPermissionTip(RoomDeviceSettingActivity.this);
                        }
                        return;
                    }

                    if (null != presenter) {
                        // Result 17 is set before the save starts; this branch itself does not
                        // close the page.
                        setResult(17);
                        presenter.saveRoomDevices(room, roomDevices, availableDevices);
                    }
                } else {
                    if (null != presenter) {
                        presenter.onDestroy();
                        presenter = null;
                    }
                    ActivityUtils.finishActivity(RoomDeviceSettingActivity.this);
                }
            }
        }).setText(R.string.Z1);
        if (null != mToolBar) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View childView = mToolBar.getChildAt(i);
                if (childView instanceof LinearLayoutCompat) {
                    LinearLayoutCompat linearLayoutCompat = ((LinearLayoutCompat) childView);
                    linearLayoutCompat.getChildAt(0);
                }
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A passed room bean takes precedence; otherwise a bean holding only roomId is built, and
        // with neither a null room is passed to the presenter.
        room = (TRoomBean) intent.getSerializableExtra("roomBean");
        homeId = intent.getLongExtra("homeId", 0L);
        roomId = intent.getLongExtra("roomId", 0L);
        if (room == null && roomId > 0) {
            room = new TRoomBean();
            room.setRoomId(roomId);
        }
        String roomName = intent.getStringExtra("roomName");

        presenter = new RoomDevSetttingPresenter(this, this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new RoomSettingAdapter(this, recyclerView, roomName);

        // Loaded lists come back through showRoomDevices.
        presenter.loadRoomDevices(room, homeId, null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Each move step during a drag goes through itemMoveListener, while the end of the drag is
        // reported to onDragStop.
        DragItemSateChangeListener dragListener = new DragItemSateChangeListener(this);
        dragListener.setStopListener(this);
        recyclerView.setOnItemStateChangedListener(dragListener);
        recyclerView.setOnItemMoveListener(itemMoveListener);
        adapter.setOnAddRemoveListener(this);

        // The extra wins even when it is false; the presenter is asked only when the extra is
        // absent.
        if (intent.hasExtra("isFamilyManagerPower")) {
            hasManagerPower = intent.getBooleanExtra("isFamilyManagerPower", true);
        } else {
            hasManagerPower = presenter.isFamilyManager(homeId);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.W0);
        emptyView = findViewById(R.id.Y0);
    }

    @Override
    public void showRoomDevices(List<DeviceInRoomBean> roomDevices, List<DeviceInRoomBean> availableDevices) {
        // Keeps the given lists; add, delete and drag then edit these same lists, and save passes
        // them back.
        this.roomDevices = roomDevices;
        this.availableDevices = availableDevices;
        // The empty view appears only when both lists are null or empty; a single available device
        // is enough to keep the list visible so it can be added.
        if (roomDevices == null || roomDevices.size() == 0) {
            if (this.availableDevices == null || this.availableDevices.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.updateData(this.roomDevices, this.availableDevices);
    }

    @Override
    public void showRoomName(String roomName) {
        setResult(17);
        ThingSdk.getEventBus().post(new UIUpdateEventModel(10001));
    }

    @Override
    public void onDragStop() {
        // Rebinds every row once a drag ends, after the per-step notifyItemMoved calls made in
        // itemMoveListener.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick(int position) {
        // Without manager power, the service's tip is shown if the service is found, and the lists
        // stay as they are; onDeleteClick and the save button check the same way.
        if (!hasManagerPower) {
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
            if (service != null) {
                service.showNoPermissionTip(this);
            }
            return;
        }
        try {
            // The adapter position is mapped to an index in availableDevices by subtracting 2 and
            // the room-device count: with 3 room devices, position 6 gives 6 - 2 - 3 = 1. The
            // chosen device is appended to the end of the room list.
            DeviceInRoomBean devInRoomBean = availableDevices.remove(position - 2 - roomDevices.size());
            roomDevices.add(devInRoomBean);

            adapter.notifyDataSetChanged();
            dataChanged = true;
            setResult(17);
            deviceAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int statusColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setSystemBarColor(this, statusColor, true,
                !ThingTheme.INSTANCE.isDarkColor(statusColor));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.u1);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    public void hideLoading() {
        // Runs the closing sequence: toast, homepage refresh if that service is registered, UI
        // event 10002, statistics, then presenter release and finish.
        FamilyToastUtil.showToast(getApplicationContext(), R.string.M1);
        AbsHomepageService service = (AbsHomepageService) MicroContext.getServiceManager()
                .findService(AbsHomepageService.class.getName());
        if (null != service) {
            service.onRefresh();
        }
        ThingSdk.getEventBus().post(new UIUpdateEventModel(10002));

        StatService statService = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
        if (null != statService) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Each flag is sent as "1" or "0"; a session with only a drag reports is_remove_device
            // 0, is_add_device 0 and s_sort_change 1.
            hashMap.put("is_remove_device", deviceRemoved ? "1" : "0");
            hashMap.put("is_add_device", deviceAdded ? "1" : "0");
            hashMap.put("s_sort_change", sortChanged ? "1" : "0");
            statService.reportEventWithInfos("thing_6h1fql31jhw18ji1ba2b2wwrusocvbea", hashMap);
        }
        // As on the other exit paths, the presenter is released and nulled before finishing, so
        // later null-guarded calls skip it.
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only for edits the user may save; without manager power the page
        // closes with no prompt, and any drag order, which needs no power, is dropped.
        if (dataChanged && hasManagerPower) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    "",
                    getString(R.string.g1),
                    getString(R.string.L1),
                    getString(R.string.m1), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {
                            if (null != presenter) {
                                presenter.onDestroy();
                                presenter = null;
                            }
                            ActivityUtils.finishActivity(RoomDeviceSettingActivity.this);
                        }

                        @Override
                        public void onConfirmClick() {
                            // Saves the same way as the toolbar save button, but without its power
                            // check, because the outer condition has already required manager
                            // power.
                            setResult(17);
                            presenter.saveRoomDevices(room, roomDevices, availableDevices);
                        }
                    });
        } else {
            if (null != presenter) {
                presenter.onDestroy();
                presenter = null;
            }
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s);
        initToolbar();
        hideTitleBarLine();
        initSaveButton();
        setDisplayHomeAsUpEnabled();
        if (mToolBar != null) {
            // Clicks on the toolbar view Y1 run onBackPressed, so they get the same
            // unsaved-changes prompt as the back key.
            mToolBar.findViewById(R.id.Y1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
        // initView must come before initData, which hands recyclerView to the adapter and sets its
        // layout manager and listeners.
        initView();
        initData();

    }

    /**
     * Moves are allowed only between rows of the same view type, and only roomDevices is
     * reordered.
     */
    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // Dragging adapter position 2 onto position 3 swaps roomDevices indices 1 and 2; when
            // the list is not loaded, the move is still accepted but nothing is swapped or
            // flagged.
            if (null != roomDevices) {
                // adapter positions are offset by one header row
                Collections.swap(roomDevices, fromPosition - 1, toPosition - 1);
                adapter.notifyItemMoved(fromPosition, toPosition);
                dataChanged = true;
                sortChanged = true;
            }
            return true;
        }
    };

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onDeleteClick(int position) {
        if (!hasManagerPower) {
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
            if (service != null) {
                service.showNoPermissionTip(this);
            }
            return;
        }
        try {
            // Position 1 maps to room index 0 because of the header row; the removed device goes
            // to the front of availableDevices, and any exception is printed without setting a
            // flag.
            DeviceInRoomBean devInRoomBean = roomDevices.remove(position - 1);
            availableDevices.add(0, devInRoomBean);
            adapter.notifyDataSetChanged();
            setResult(17);
            dataChanged = true;
            deviceRemoved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRoomError(String errorCode, String errorMessage) {
        NetworkErrorHandler.showError(this, errorCode, errorMessage);
    }
}
