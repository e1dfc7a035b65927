/*
 * Screen for reordering lamps or accessories across rooms; the key_mg_type extra selects which (0
 * lamps, anything else accessories). onCreate builds a DeviceAdjustPresenter and starts loadRooms;
 * its results come back through showItems. The first showItems call creates the adapter and drag
 * support, and later calls only replace the data. A drag that ends at a new position moves the
 * item under the nearest room row above it and asks the presenter to persist the move.
 * onMoveSucceeded saves the list as a backup, and showError restores that backup. Leaving the
 * screen asks the home_data service block to load.
 */
package com.calverex.smart.homepage.light.manage;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.light.device.bean.DeviceAdjustBean;
import com.calverex.smart.homepage.light.manage.adapter.DeviceAdjustAdapter;
import com.calverex.smart.homepage.light.manage.adapter.DraggableController;
import com.calverex.smart.homepage.light.manage.adapter.ItemDragAndSwipeCallback;
import com.calverex.smart.homepage.light.manage.adapter.listener.OnItemDragListener;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdjustActivity extends BaseActivity implements IDeviceAdjustView, SubTypeAdapter.OnItemClickListener {

    private DeviceAdjustPresenter presenter;
    private RecyclerView recyclerView;
    private DeviceAdjustAdapter adapter;

    /**
     * Index of the room row that showItems toggles. It is matched from currentRoomId on the first
     * load and from targetRoomId on reloads after a group deletion, and otherwise keeps its
     * earlier value (0 initially).
     */
    private int currentRoomPosition;
    private long currentRoomId;
    /**
     * 0 selects lamp management and any other value accessory management; the value is passed to
     * both the presenter and the adapter.
     */
    private int manageType = 0;


    /**
     * Recorded when a drag starts and compared with the drop position, so a drag that ends where
     * it began sends nothing.
     */
    private int dragStartPosition;
    /**
     * Needs the adapter to exist, since it links the adapter's DraggableController to an
     * ItemTouchHelper on the RecyclerView; drags start from the item_iv_drag view.
     */
    private void initDragSort() {
        DraggableController draggableController = adapter.getDraggableController();
        draggableController.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                dragStartPosition = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                new StringBuilder().append("onItemDragMoving from : ").append(from).append("     to : ").append(to);
            }

            private void refreshAdapter() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                new StringBuilder().append("onItemDragEnd pos : ").append(pos);
                // 无排序
                if (dragStartPosition == pos) {
                    return;
                }
                List<DeviceAdjustBean> items = adapter.getData();

                // A drop position of -1 or past the end of the list is ignored.
                if (pos == -1 || adapter.getData().size() <= pos) return;
                DeviceAdjustBean dragItem = adapter.getData().get(pos);

                // find the nearest room above the drop position
                for (int j = pos - 1; j >= 0; j--) {
                    // Rows whose room id is 0 or below are skipped; the loop acts on the first row
                    // above pos with a positive room id, then breaks.
                    if (items.get(j).getRoomId() <= 0) {
                        continue;
                    }
                    long newRoomId;
                    // Before inserting, the item is removed from the sub-list of the room it
                    // belongs to now, found by device id or group id through LightDeviceUtil, so
                    // it does not end up under two rooms.
                    if (dragItem.getData() != null) {
                        for (DeviceAdjustBean deviceAdjustBean : items) {
                            if (deviceAdjustBean.getRoomId() == LightDeviceUtil.getRoomIdByDevice(dragItem.getData().getDevId())) {
                                deviceAdjustBean.getSubItem().remove(dragItem);
                            }
                        }
                        newRoomId = items.get(j).getRoomId();
                    } else if (dragItem.getGroupBean() != null) {
                        for (DeviceAdjustBean deviceAdjustBean : items) {
                            if (deviceAdjustBean.getRoomId() == LightDeviceUtil.getRoomIdByGroup(dragItem.getGroupBean().getId())) {
                                deviceAdjustBean.getSubItem().remove(dragItem);
                            }
                        }
                        newRoomId = items.get(j).getRoomId();
                    } else {
                        // An item with neither device nor group data gets room id 0 and causes no
                        // presenter call below.
                        newRoomId = 0;
                    }
                    int subPos;
                    // For a collapsed target room, the item goes first in its sub-list, is removed
                    // from the flat list, and the room row is passed to toggleItem.
                    if (!items.get(j).isOpen()) {
                        subPos = 0;
                        items.get(j).getSubItem().add(0, dragItem);
                        items.remove(dragItem);
                        adapter.toggleItem(j);
                    } else {
                        // With the room open, its children sit right below row j. Example: a room
                        // at row 3 and a drop at row 6 give subPos 6 - 3 - 1 = 2.
                        subPos = pos - j - 1;
                        items.get(j).getSubItem().add(subPos, dragItem);
                    }

                    // Posted so the full redraw runs after this drag callback returns.
                    recyclerView.post(this::refreshAdapter);
                    if (dragItem.getData() != null) {
                        presenter.moveDevice(newRoomId, dragItem.getData().getDevId(), subPos);
                    } else if (dragItem.getGroupBean() != null) {
                        presenter.moveGroupDevice(newRoomId, dragItem.getGroupBean(), subPos);
                    }
                    break;
                }

            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(draggableController);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        draggableController.startDrag(itemTouchHelper, R.id.item_iv_drag, false);
    }

    private void reloadDevices() {
        presenter.loadRooms();
    }

    private void onDoneClick(View view) {
        onBackPressed();
    }

    @Override
    public void onOpenClick(DeviceAdjustBean devices) {
        presenter.switchOn(devices);
    }

    @Override
    public void onCloseClick(DeviceAdjustBean devices) {
        presenter.switchOff(devices);
    }

    @Override
    public void onTitleClick(DeviceAdjustBean device) {
        presenter.rename(device);
    }

    @Override
    public void onRemoveClick(DeviceAdjustBean device) {
        ThingStatSdk.getInstance().event("thing_qKNemx956BHpHoy3YBtahpWwV8vcrHyW");
        presenter.deleteItem(device);
    }

    @Override
    public void onMoveSucceeded() {
        // Makes the current list the fallback that showError restores, so a later failure rolls
        // back only to the last successful move.
        adapter.setBackupData(adapter.getData());
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Works on a copy of the top-level list. In each row, the first child with the matching
        // device id is removed straight from the shared sub-list. The scan stops at the first
        // top-level row whose own device matches, and only then is the copy pushed to the adapter
        // as data and backup and redrawn.
        List<DeviceAdjustBean> list = new ArrayList<>(adapter.getData());
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            DeviceBean deviceBean = list.get(i).getData();
            List<DeviceAdjustBean> subItem = list.get(i).getSubItem();
            if (subItem != null && subItem.size() > 0) {
                int subIndex = -1;
                for (int j = 0; j < subItem.size(); j++) {
                    DeviceBean subDeviceBean = subItem.get(j).getData();
                    if (subDeviceBean != null && subDeviceBean.getDevId().equals(devId)) {
                        subIndex = j;
                        break;
                    }
                }
                if (subIndex != -1) {
                    subItem.remove(subIndex);
                }
            }
            if (deviceBean != null && deviceBean.getDevId().equals(devId)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            list.remove(index);
            adapter.setData(list);
            adapter.setBackupData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Room to select after the reload triggered by a group deletion; at -1, showItems keeps
     * currentRoomPosition.
     */
    long targetRoomId = -1;
    @Override
    public void onGroupDeleted(long groupId, List<String> deviceIds, long targetRoomId) {
        this.targetRoomId = targetRoomId;
        // The reload waits 200 ms on the RecyclerView's queue; the home_data block is also asked
        // to run action load2.
        recyclerView.postDelayed(this::reloadDevices, 200);
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            L.e("-----> ","HOME_DATA load2");
            Bundle bundle = new Bundle();
            bundle.putString("action", "load2");
            service.executeBlock("home_data", bundle);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        // Restores the list saved by the last setBackupData, undoing local edits such as a drag
        // already applied to the adapter.
        List<DeviceAdjustBean> backupData = adapter.getBackupData();
        adapter.setData(backupData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<DeviceAdjustBean> allDeviceList) {
        // On the first call the adapter is created and initDragSort runs, because it needs the
        // adapter. Later calls swap data and keep the existing listeners.
        if (adapter == null) {
            adapter = new DeviceAdjustAdapter(this, allDeviceList, manageType);
            this.initDragSort();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            // The loop does not break, so if several rows share currentRoomId the last match wins.
            for (int i = 0; i < allDeviceList.size(); i++) {
                if (currentRoomId == allDeviceList.get(i).getRoomId()) {
                    currentRoomPosition = i;
                }
            }
        } else {
            if (targetRoomId != -1) {
                for (int i = 0; i < allDeviceList.size(); i++) {
                    if (targetRoomId == allDeviceList.get(i).getRoomId()) {
                        currentRoomPosition = i;
                    }
                }
            }
            adapter.setData(allDeviceList);
            adapter.setBackupData(allDeviceList);
        }
        // Runs on every load; with no match, currentRoomPosition keeps its earlier value, which is
        // 0 on the first load.
        adapter.toggleItem(currentRoomPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNameUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return DeviceAdjustActivity.class.getName();
    }

    @Override
    public void onBackPressed() {
        // The home_data block is asked to load with useCache true before the activity finishes and
        // transition 4 is applied.
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            L.e("-----> ","HOME_DATA load");
            Bundle bundle = new Bundle();
            bundle.putString("action", "load");
            bundle.putBoolean("useCache",true);
            service.executeBlock("home_data", bundle);
        }
        super.onBackPressed();
        ActivityUtils.applyTransition(this, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_light_activity_device_adjust);

        ThingBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d));

        currentRoomId = getIntent().getLongExtra("current_room_id", 0);
        manageType = getIntent().getIntExtra("key_mg_type", 0);
        ThingCommonToolbar commonToolbar = findViewById(R.id.toolbar);
        commonToolbar.hideDivider();
        if (manageType == 0) {
            commonToolbar.setTitleRes(R.string.thing_light_lamp_management);
        } else {
            commonToolbar.setTitleRes(R.string.thing_light_accessory_management);
        }
        // recyclerView is assigned before loadRooms because showItems sets its adapter.
        recyclerView = findViewById(R.id.rv_room_list);
        presenter = new DeviceAdjustPresenter(this, this, manageType);
        presenter.loadRooms();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.btn_done).setOnClickListener(this::onDoneClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
