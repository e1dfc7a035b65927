/*
 * Lets the user pick the room that a device or a group belongs to, and saves that choice through
 * the presenter. onCreate reads the device, group and current room ids from the intent, builds the
 * save button and the list, then asks the presenter to load rooms. showRoomList turns those rooms
 * into selectable entries in the shared rooms list and marks the current room. Taps toggle one
 * entry at a time. The save handler compares the selection with the starting room to decide
 * whether to finish, move the item to the new room, or remove it from the current room.
 */
package com.calverex.device.base.info.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.adapter.ConfigDevicePostionAdapter;
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService;
import com.calverex.device.base.info.bean.RoomInfoBean;
import com.calverex.device.base.info.presenter.ConfigPositionPresenter;
import com.calverex.device.base.info.view.IConfigRoomDevView;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigPositionActivity extends BaseActivity implements IConfigRoomDevView {

    private ConfigDevicePostionAdapter adapter;

    private RecyclerView recyclerView;

    @SuppressLint("ThingCheckDestroy")
    private ConfigPositionPresenter presenter;

    private View emptyView;

    /**
     * Target device id from the intent; it is used only when groupId is -1.
     */
    private String deviceId;

    /**
     * -1 when the intent has no group id, which makes every save act on deviceId instead of a
     * group.
     */
    private long groupId;

    /**
     * Room the item sat in when the page opened, or -1 when the intent gave none; the save handler
     * compares against it.
     */
    private long roomId;

    /**
     * Created empty in initData and filled by showRoomList; onRoomItemSelected flips the selected
     * flags of these same beans, and the adapter keeps its own list holding the same bean objects.
     */
    private List<RoomInfoBean> rooms;

    private TextView saveButton;

    /**
     * Keeps the last chosen id even after that room is deselected, so read it only when
     * hasSelection is true.
     */
    private long selectedRoomId = -1;

    private String selectedRoomName;

    private boolean hasSelection;

    /**
     * Stays false unless the custom edit service is registered and reports itself enabled; only
     * then does the save button's enabled state follow the selection.
     */
    private boolean customServiceEnabled;

    private void setupRecyclerView() {
        adapter = new ConfigDevicePostionAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(new ConfigDevicePostionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onRoomItemSelected(position);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.initRecyclerView(recyclerView);
        // Forces zero offsets on every row, so no decoration spacing is added between rooms.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void setupSaveButton() {
        setTitle(getString(R.string.position_title));
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection) {
                    if (selectedRoomId == roomId) {
                        // The chosen room equals the current one, so there is nothing to move.
                        finish();
                        return;
                    }
                    // With no group id, the device is moved instead.
                    if (groupId != -1) {
                        presenter.moveGroupToRoom(selectedRoomId, groupId, selectedRoomName);
                    } else {
                        presenter.moveDeviceToRoom(selectedRoomId, deviceId, selectedRoomName);
                    }

                } else {
                    // Nothing is selected and the item had no room, so there is nothing to remove.
                    if (roomId == -1) {
                        finish();
                    } else if (groupId != -1) {
                        // The starting room was deselected, so the item is taken out of it; an
                        // empty name is passed because no new room is involved.
                        presenter.removeGroupFromRoom(roomId, groupId, "");
                    } else {
                        presenter.removeDeviceFromRoom(roomId, deviceId, "");
                    }
                }
            }
        });
        saveButton.setContentDescription(getString(com.calverex.device.base.info.R.string.save));

        // Without the custom service, the button keeps its default state, and a tap with nothing
        // selected takes the removal branch above.
        if (customServiceEnabled) {
            updateSaveButtonState();
        }

        setDisplayHomeAsUpEnabled();
    }

    /**
     * Enabled with the enabled colour while a room is selected; otherwise disabled and greyed.
     */
    private void updateSaveButtonState() {
        if (hasSelection) {
            saveButton.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.save_text_enabled));
        } else {
            saveButton.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.save_text_disabled));
        }
    }

    private void initData() {
        // The list must exist before loadRooms, because showRoomList appends to it.
        rooms = new ArrayList<>();
        presenter.loadRooms();
    }

    /**
     * 用于初始化 presenter
     */
    private void initPresenter() {
        presenter = new ConfigPositionPresenter(this, this);
    }

    private void initView() {
        emptyView = findViewById(com.calverex.device.base.info.R.id.empty_view);
        recyclerView = findViewById(com.calverex.device.base.info.R.id.room_list);
        // groupId and roomId fall back to -1 when their extras are missing.
        deviceId = getIntent().getExtras().getString("intent_action_deviceid");
        groupId = getIntent().getExtras().getLong("intent_action_groupid", -1);
        roomId = getIntent().getExtras().getLong("intent_action_roomid", -1);

        AbsDevEditCustomService customService = (AbsDevEditCustomService) MicroServiceManager
                .getInstance().findService(AbsDevEditCustomService.class.getName());
        if (customService != null) {
            customServiceEnabled = customService.isCustomEditEnabled();
        }
    }

    /**
     * Toggles the tapped row and clears every other row. For example, with rows A, B and C and A
     * selected, tapping B selects B and clears A. Tapping B again clears it, leaving no selection.
     */
    public void onRoomItemSelected(int position) {

        // Reset first; it becomes true only if the tapped row ends up selected after its toggle.
        hasSelection = false;


        for (int i = 0; i < rooms.size(); i++) {
            RoomInfoBean info = rooms.get(i);
            if (i != position) {
                info.setSelected(false);
            } else {

                info.setSelected(!info.isSelected());
                if (info.isSelected()) {
                    selectedRoomId = info.getRoomId();
                    selectedRoomName = info.getRoomName();
                    hasSelection = true;
                }
            }
        }

        // setItems only copies the beans, so notifyDataSetChanged is needed to redraw the check
        // icons.
        adapter.setItems(rooms);
        adapter.notifyDataSetChanged();

        if (customServiceEnabled) {
            updateSaveButtonState();
        }
    }

    @Override
    protected String getPageName() {
        return "ConfigPositionActivity";
    }

    @Override
    public void showRoomList(List<RoomBean> roomBeans) {
        // A null or empty result swaps the list for the empty view.
        if (roomBeans == null || roomBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (roomBeans != null) {
            for (RoomBean roomBean : roomBeans) {
                RoomInfoBean bean = new RoomInfoBean();
                bean.setRoomId(roomBean.getRoomId());
                bean.setRoomName(roomBean.getName());
                // The room the item is already in starts selected. Saving without changes then
                // hits the same-room check and simply finishes.
                if (roomId == bean.getRoomId()) {
                    bean.setSelected(true);
                    hasSelection = true;
                    selectedRoomId = roomId;
                } else {
                    bean.setSelected(false);
                }
                rooms.add(bean);
            }
        }

        adapter.setItems(rooms);
        adapter.notifyDataSetChanged();

        if (customServiceEnabled) {
            updateSaveButtonState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.device.base.info.R.layout.activity_config_position);
        initToolbar();

        // initView must run before setupSaveButton, which reads customServiceEnabled.
        // setupRecyclerView must create the adapter before initData asks for the rooms that
        // showRoomList puts into it.
        initView();
        setupSaveButton();
        setupRecyclerView();
        initPresenter();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the page is destroyed before initPresenter has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
