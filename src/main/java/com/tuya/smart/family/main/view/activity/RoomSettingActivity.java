/*
 * Lets the user reorder the devices assigned to a room, move devices in or out of it and rename
 * it, then saves the lists through RoomSettingPresenter. The presenter loads both device lists and
 * hands them back through showDevices; the drag, add and remove handlers then edit those same
 * lists in place, keep RoomSettingAdapter in step with notify calls and set hasChanges. Saving, or
 * confirming the prompt on back, passes both lists to the presenter, and onRoomsUpdated finishes
 * with result 5. Renames typed here, or returned as result 1004 by UpdateNameActivity, update the
 * bean and the adapter and post a FamilyEvent.
 */
package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.adapter.RoomSettingAdapter;
import com.tuya.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.calverex.smart.utils.ToastUtil;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringIds;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.SuccessToastUtils;
import unnamed.RoomItemStateChangedListener;
import com.calverex.smart.family.room.presenter.RoomSettingPresenter;
import unnamed.FamilyEvent;

public class RoomSettingActivity extends BaseActivity implements RoomSettingAdapter.OnAddRemoveListener,
        IRoomSettingView,
        SwipeItemClickListener {
    public static final String TAG = RoomSettingActivity.class.getSimpleName();

    public SwipeMenuRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RoomSettingAdapter adapter;
    /**
     * Adapter rows map onto these lists at fixed offsets: position 0 is not a device,
     * devicesInRoom fills 1 to its size, position size+1 is not a device, and unassignedDevices
     * starts at size+2. Example: with 3 devices in the room they are rows 1 to 3 and the first
     * unassigned device is row 5.
     */
    public List<DeviceInRoomBean> devicesInRoom;
    public List<DeviceInRoomBean> unassignedDevices;
    public RoomSettingPresenter presenter;
    public TRoomBean roomBean;
    /**
     * Set by any drag, add or remove; decides whether save and back go to the presenter or simply
     * close.
     */
    public boolean hasChanges = false;

    public OnItemMoveListener itemMoveListener = new OnItemMoveListener() {

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // A drop onto a row of a different view type is refused, so a drag only moves among
            // rows of one kind.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }

            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (devicesInRoom != null) {
                // Adapter positions are one ahead of list indices because of row 0; before
                // showDevices supplies the list the move changes nothing but still returns true.
                Collections.swap(devicesInRoom, fromPosition - 1, toPosition - 1);
                adapter.notifyItemMoved(fromPosition, toPosition);
                hasChanges = true;
            }
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
        }
    };

    public final void initView() {
        recyclerView = (SwipeMenuRecyclerView) findViewById(ViewIds.rcv_room_setting);
    }

    public final void initData() {
        Intent intent = getIntent();
        roomBean = (TRoomBean) intent.getSerializableExtra("roomBean");
        ArrayList allDevices = (ArrayList) intent.getSerializableExtra("allDevices");
        // homeId is 0 when the extra is absent.
        long homeId = intent.getLongExtra("homeId", 0L);

        setTitle(StringIds.room_setting);
        presenter = new RoomSettingPresenter(this, this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new RoomSettingAdapter(this, recyclerView, roomBean.getName());
        // Devices arrive later through showDevices; until then both lists are null, so add and
        // remove throw and are caught, and drags change nothing.
        presenter.loadDevices(roomBean, homeId, allDevices);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateChangedListener(new RoomItemStateChangedListener(this));
        recyclerView.setOnItemMoveListener(itemMoveListener);
        adapter.setListener(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
    }

    /**
     * With no changes save just closes without setting a result; with changes it hands both lists
     * to the presenter, and onRoomsUpdated closes on success.
     */
    public final void setupSaveMenu() {
        TextView saveText = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (hasChanges) {
                    if (presenter != null) {
                        presenter.saveRoomDevices(roomBean, devicesInRoom, unassignedDevices);
                    }
                } else {
                    if (presenter != null) {
                        presenter.onDestroy();
                        presenter = null;
                    }
                    ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
                }
            }
        });
        saveText.setText(StringIds.save);
        saveText.setContentDescription(getString(StringIds.auto_test_toolbar_menu));
        if (mToolBar == null) return;
        for (int i = 0; i < mToolBar.getChildCount(); i++) {
            View child = mToolBar.getChildAt(i);
            if (child instanceof LinearLayoutCompat) {
                child = ((LinearLayoutCompat) child).getChildAt(0);
                if (child != null) {
                    child.setContentDescription(getString(StringIds.auto_test_toolbar_menu));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004 is the code UpdateNameActivity.onNameEmpty sets together with roomName, so the new
        // name is applied and result 5 is set, the same code used after a save.
        if (resultCode == 1004) {
            String roomName = data.getStringExtra("roomName");
            roomBean.setName(roomName);
            adapter.setRoomName(roomBean.getName());
            setResult(5);
            ThingSdk.getEventBus().post(new FamilyEvent(10001));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onAddDevice(int position) {
        try {
            // Subtracting 2 and the in-room count turns an adapter position into an
            // unassignedDevices index; with 3 devices in the room, row 5 is index 0. The device is
            // appended, so its new row equals devicesInRoom.size() after the add, here row 4.
            DeviceInRoomBean bean = unassignedDevices.remove(position - 2 - devicesInRoom.size());
            adapter.notifyItemRemoved(position);
            devicesInRoom.add(bean);
            adapter.notifyItemInserted(devicesInRoom.size());
            hasChanges = true;
        } catch (Exception e) {
            // Any exception, such as an index out of range or lists not yet loaded, is only
            // printed, and hasChanges stays unset if it was thrown before that assignment.
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoveDevice(int position) {
        try {
            // Removed devices go to the front of unassignedDevices, whose first row is
            // devicesInRoom.size()+2; removing row 2 of 3 leaves 2 in-room devices, so the device
            // reappears at row 4.
            DeviceInRoomBean bean = devicesInRoom.remove(position - 1);
            adapter.notifyItemRemoved(position);
            unassignedDevices.add(0, bean);
            adapter.notifyItemInserted(devicesInRoom.size() + 2);
            hasChanges = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes a dialog asks whether to save: not saving destroys the presenter
        // and closes, while saving hands both lists to the presenter and sets result 5, leaving
        // onRoomsUpdated to close the screen.
        if (hasChanges) {
            FamilyDialogUtils.showDialogForActivity(this, "", getString(StringIds.is_save_room_update), getString(StringIds.save), getString(StringIds.not_save), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onCancelClick() {
                    if (presenter != null) {
                        presenter.onDestroy();
                        presenter = null;
                    }
                    ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
                }

                @Override
                public void onConfirmClick() {
                    presenter.saveRoomDevices(roomBean, devicesInRoom, unassignedDevices);
                    setResult(5);
                }
            });
        } else {
            if (presenter != null) {
                presenter.onDestroy();
                presenter = null;
            }
            ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.family_activity_room_setting);
        initToolbar();
        hideTitleBarLine();
        setupSaveMenu();
        setDisplayHomeAsCancel();
        // The cancel button goes through onBackPressed, so unsaved changes get the same prompt as
        // the back key.
        if (mToolBar != null) {
            View cancelBtn = mToolBar.findViewById(ViewIds.tv_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    onBackPressed();
                }
            });
        }
        // initView must come before initData, which sets up the layout manager, adapter and
        // listeners on recyclerView.
        initView();
        initData();
    }

    @Override
    public void showDevices(List<DeviceInRoomBean> deviceInRooms, List<DeviceInRoomBean> deviceNotInRooms) {
        // The activity keeps these list objects and edits them in place in the move, add and
        // remove handlers; they are the ones later passed to saveRoomDevices.
        devicesInRoom = deviceInRooms;
        unassignedDevices = deviceNotInRooms;
        adapter.setDevices(deviceInRooms, deviceNotInRooms);
    }

    @Override
    public void showRoomName(String roomName) {
        roomBean.setName(roomName);
        adapter.setRoomName(roomName);
        setResult(5);
        ThingSdk.getEventBus().post(new FamilyEvent(10001));
    }

    @Override
    public void onRoomsUpdated() {
        SuccessToastUtils.show(getApplicationContext(), StringIds.save_success);
        setResult(5);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public void onUpdateRoomName() {
        FamilyDialogUtils.showInputDialogForActivity(this, getString(StringIds.room_name), "", roomBean.getName(), getString(StringIds.ty_cancel), getString(StringIds.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
            @Override
            public boolean onConfirm(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showToast(getApplicationContext(), StringIds.room_name_not_empty);
                    return false;
                }
                presenter.updateRoomName(roomBean, result);
                return true;
            }
        });
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        NetworkErrorHandler.showError(this, errorCode, errorMessage);
    }
}
