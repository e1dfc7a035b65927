/*
 * Lets the user reorder, add and remove the devices of one room and rename it, then hands the
 * result to RoomSettingPresenter. initData reads the room, the home's devices and the home id from
 * the launching Intent and asks the presenter to split the devices. onDevicesUpdated stores the
 * in-room and out-of-room lists, which the drag listener and the add/remove callbacks then edit in
 * place. Such an edit sets hasChanges, so the save menu and the back key either call
 * saveRoomDevices, whose success in onSaveSuc closes the screen, or close at once. Renames go
 * through an input dialog and presenter.updateRoomName, and hideLoading then pushes the new name
 * to the adapter.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.tuya.smart.family.adapter.RoomSettingAdapter;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IRoomSettingView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.R;
import com.calverex.smart.family.room.presenter.RoomSettingPresenter;
import unnamed.RoomSettingStateListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.FamilyEvent;

public class RoomSettingActivity extends BaseActivity implements RoomSettingAdapter.OnAddRemoveListener,
        IRoomSettingView, SwipeItemClickListener {
    private static final String TAG = RoomSettingActivity.class.getSimpleName();
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RoomSettingAdapter adapter;
    /**
     * Adapter rows are laid out as follows: row 0 is a header, rows 1..n hold inRoomDevices, then
     * a second header, and out-of-room rows start at n+2. This is why the handlers below subtract
     * 1, or 2+n, to get a list index.
     */
    private List<DeviceInRoomBean> inRoomDevices;
    private List<DeviceInRoomBean> outRoomDevices;
    private RoomSettingPresenter presenter;
    private TRoomBean roomBean;
    /**
     * Set by drags, adds and removes that reach the end of their handlers; it decides whether save
     * and back go through saveRoomDevices or simply close.
     */
    private boolean hasChanges = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        initToolbar();
        initMenu();
        setDisplayHomeAsCancel();
        // The cancel view is routed through onBackPressed, so unsaved edits still trigger the save
        // prompt.
        if (mToolBar!=null) {
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        initViews();
        initData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rcv_room_setting);
    }

    private void initData() {
        Intent intent = getIntent();
        // roomBean must be present, because its name is read right below and throughout the class;
        // homeId falls back to 0 when absent.
        roomBean = (TRoomBean) intent.getSerializableExtra("roomBean");
        ArrayList<DeviceInRoomBean> allDevices = (ArrayList<DeviceInRoomBean>) intent.getSerializableExtra("allDevices");
        long homeId = intent.getLongExtra("homeId", 0);
        setTitle(R.string.room_setting);
        presenter = new RoomSettingPresenter(this, this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new RoomSettingAdapter(this, recyclerView, roomBean.getName());

        // The presenter delivers the split lists through onDevicesUpdated. Until then both list
        // fields are null, which the drag listener checks and the add/remove handlers absorb in
        // their catch blocks.
        presenter.loadRoomDevices(roomBean, homeId, allDevices);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateChangedListener(new RoomSettingStateListener(this));      // 监听item拖拽状态

        recyclerView.setOnItemMoveListener(itemMoveListener);   // 监听item移动
        adapter.setOnAddRemoveListener(this);
    }

    private void initMenu() {
        setMenu(R.menu.family_menu_save, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // With edits pending, the screen stays open until onSaveSuc closes it; otherwise
                // the presenter is released and cleared before the activity finishes.
                if (hasChanges) {
                    if (presenter!=null) {
                        presenter.saveRoomDevices(roomBean, inRoomDevices, outRoomDevices);
                    }
                } else {
                    if (presenter!=null) {
                        presenter.onDestroy();
                        presenter=null;
                    }
                    ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
                }
                return false;
            }
        });
        // Gives the first child of every LinearLayoutCompat directly inside the toolbar the
        // auto_test_toolbar_menu content description.
        if(mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if(view != null && view instanceof LinearLayoutCompat){
                    View childView = ((LinearLayoutCompat) view).getChildAt(0);
                    if(childView!=null){
                        childView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 不同项之间不能拖拽
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }

            // Adapter positions are one ahead of list indexes because of the header at row 0, so
            // dragging row 2 onto row 3 swaps inRoomDevices[1] and inRoomDevices[2].
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            if (inRoomDevices!=null) {
                Collections.swap(inRoomDevices, fromPosition - 1, toPosition - 1);
                adapter.notifyItemMoved(fromPosition, toPosition);
                hasChanges = true;
            }
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onRemoveFromRoom(int position) {
        try {
            // The list index is the row minus the header, so row 1 removes inRoomDevices[0]. A
            // stale or out-of-range row throws and is only logged, leaving hasChanges as it was.
            DeviceInRoomBean deviceInRoomBean = inRoomDevices.remove(position-1);
            adapter.notifyItemRemoved(position);
            // The removed device goes to the top of the out-of-room section, which starts after
            // the in-room rows plus two headers; with 3 devices left it lands at position 3+2.
            outRoomDevices.add(0, deviceInRoomBean);
            adapter.notifyItemInserted(inRoomDevices.size()+2);
            hasChanges = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddToRoom(int position) {
        try {
            // Out-of-room rows start after the first header, the n in-room rows and the second
            // header, so with 3 in-room devices row 5 maps to outRoomDevices[0] (5-2-3).
            DeviceInRoomBean deviceInRoomBean = outRoomDevices.remove(position-2-inRoomDevices.size());
            adapter.notifyItemRemoved(position);
            inRoomDevices.add(deviceInRoomBean);
            // The device is appended, so after the add its row equals the new in-room count: going
            // from 3 to 4 devices inserts at row 4, the last in-room row.
            adapter.notifyItemInserted(inRoomDevices.size());
            hasChanges = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddDevices() {
        // Opens a rename dialog prefilled with roomBean's current name.
        FamilyDialogUtils.showInputDialog(this,
                getString(R.string.room_name),
                "",
                roomBean.getName(),
                getString(R.string.ty_cancel),
                getString(R.string.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String editContent) {
                        // Empty input is refused with a toast and a false return; otherwise the
                        // name is changed locally first and then sent through updateRoomName.
                        if (TextUtils.isEmpty(editContent)) {
                            ToastUtil.showToast(getApplicationContext(), R.string.room_name_not_empty);
                            return false;
                        }

                        roomBean.setName(editContent);
                        presenter.updateRoomName(roomBean);
                        return true;
                    }
                });
    }

    @Override
    public void onDevicesUpdated(List<DeviceInRoomBean> inRoomDevices, List<DeviceInRoomBean> outRoomDevices) {
        // The lists are kept by reference, so later drag and add/remove edits change the same
        // objects that are passed to saveRoomDevices.
        this.inRoomDevices = inRoomDevices;
        this.outRoomDevices = outRoomDevices;
        adapter.setDevices(this.inRoomDevices, this.outRoomDevices);
    }

    @Override
    public void onSaveSuc() {
        ToastUtil.showToast(getApplicationContext(), R.string.save_success);
        // Result 5 is set before finishing, and the presenter is released first, as on the other
        // exit paths.
        setResult(5);
        if (presenter!=null) {
            presenter.onDestroy();
            presenter=null;
        }
        ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void hideLoading() {
        // Re-reads roomBean's name, which onAddDevices already changed, so the adapter shows it;
        // then sets result 5 and posts FamilyEvent 10001 on the SDK event bus.
        adapter.setRoomName(roomBean.getName());
        setResult(5);
        ThingSdk.getEventBus().post(new FamilyEvent(10001));
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            // With edits pending, Save starts saveRoomDevices and leaves closing to onSaveSuc,
            // while Not save discards the edits and closes.
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.is_save_room_update),
                    getString(R.string.save), getString(R.string.not_save), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            presenter.saveRoomDevices(roomBean, inRoomDevices, outRoomDevices);
                            setResult(5);
                        }

                        @Override
                        public void onCancelClick() {
                            if (presenter!=null) {
                                presenter.onDestroy();
                                presenter=null;
                            }
                            ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
                        }
                    });
        } else {
            if (presenter!=null) {
                presenter.onDestroy();
                presenter=null;
            }
            ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1004 is handled: it carries the new name under roomName and triggers
        // the same refresh, result and event as hideLoading. super is called for every result.
        if (resultCode == 1004) {
            String newName = data.getStringExtra("roomName");
            roomBean.setName(newName);
            adapter.setRoomName(roomBean.getName());

            setResult(5);
            ThingSdk.getEventBus().post(new FamilyEvent(10001));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
