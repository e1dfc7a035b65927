/*
 * Lets the user choose which rooms of a home a member may use. With member id 0, the starting
 * selection comes from the "extra_args_selections" extra and the confirmed list is returned
 * directly. Otherwise the presenter loads the member's current rooms and saves the choice,
 * finishing in showSelectedRooms. selectedRoomIds keeps the starting selection, and the adapter's
 * listener compares against it so confirm is enabled once the selection departs from it. Cancel,
 * back and each success path finish with code 4.
 */
package com.tuya.smart.familymember.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.familymember.adapter.RoomPickAdapter;
import com.calverex.smart.familymember.view.IRoomPickView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.LayoutIds;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.RoomPickPresenter;
import unnamed.StringIds;
import unnamed.ViewIds;

public class RoomPickActivity extends BaseActivity implements IRoomPickView {
    public RoomPickAdapter adapter;
    /**
     * Holds the starting selection, filled from the intent when there is no member or from the
     * rooms flagged auth in showRooms. Taps in the list do not change it.
     */
    public Set<Long> selectedRoomIds = new HashSet<>();
    public View emptyView;
    public long homeId;
    public long memberId;
    public TextView confirmButton;
    public RoomPickPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.family_activity_room_pick);
        initData();
        initToolbar();
        // initConfirmAction runs before initView because the adapter's selection listener enables
        // and disables confirmButton.
        initConfirmAction();
        initView();
        setTitle(getString(StringIds.family_available_rooms));
    }

    public final void initData() {
        Intent intent = getIntent();
        homeId = intent.getLongExtra("extra_args_home_id", 0L);
        memberId = intent.getLongExtra("extra_args_member_id", 0);
        String message = "req data with home id : " + homeId + ", uid : " + memberId;
        // A home id of 0 ends the screen.
        if (homeId == 0) {
            finish();
        }
        // Without a member the preselected rooms come from the caller
        if (memberId == 0) {
            long[] selections = intent.getLongArrayExtra("extra_args_selections");
            // A null or empty array leaves the starting selection empty.
            if (selections != null && selections.length != 0) {
                for (long selection : selections) {
                    selectedRoomIds.add(selection);
                }
            }
        }

        presenter = new RoomPickPresenter(this, this);
        // The answer comes back through showRooms, or through showRoomLoadError on failure.
        presenter.loadRooms(homeId, memberId);
    }

    public final void initConfirmAction() {
        setDisplayHomeAsCancel();
        if (mToolBar != null) {
            mToolBar.findViewById(ViewIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Cancelling finishes with code 4 and sets no result data.
                    ActivityUtils.finishWithCode(RoomPickActivity.this, 4);
                }
            });
        }

        confirmButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Confirm first asks in a dialog, and only its confirm button submits.
                FamilyDialogUtils.showConfirmAndCancelDialog(RoomPickActivity.this,
                        getString(StringIds.family_jurisdiction_setting_room_tips), null,
                        getString(StringIds.family_jurisdiction_setting_confirm),
                        getString(StringIds.cancel),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                submitSelection();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        });

        confirmButton.setText(StringIds.family_action_confirm);
        disableConfirmButton();
    }

    public final void disableConfirmButton() {
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(ContextCompat.getColor(RoomPickActivity.this, ColorIds.family_themed_btn_disable_color));
    }

    public final void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.setTextColor(ContextCompat.getColor(RoomPickActivity.this, ColorIds.family_themed_primary_color));
    }

    public final void submitSelection() {
        ArrayList<RoomAuthBean> rooms = adapter.getSelectedBeans();
        // With no member, the list goes back to the caller under "extra_args_auth_rooms" with
        // RESULT_OK. Otherwise the presenter saves it and replies through showSelectedRooms or
        // showRoomPickError.
        if (memberId == 0L) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("extra_args_auth_rooms", rooms);
            setResult(Activity.RESULT_OK, data);
            ActivityUtils.finishWithCode(this, 4);
        } else {
            presenter.saveRooms(homeId, memberId, rooms);
        }
    }

    public final void initView() {
        adapter = new RoomPickAdapter(this);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(ViewIds.rv);
        emptyView = this.findViewById(ViewIds.rl_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(new RoomPickAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                ArrayList<RoomAuthBean> selectedBeans = adapter.getSelectedBeans();
                // Example: the start is {1,2}, and the user unticks 2 and ticks 3. The sizes match
                // at 2 and 2, but 3 is not in the set, so confirm is enabled. Ticking 2 again
                // makes the sizes differ, which also enables it.
                if (selectedBeans.size() == selectedRoomIds.size()) {
                    boolean selectionChanged = false;

                    for(RoomAuthBean element : selectedBeans) {
                        if (element.isAuth() && !selectedRoomIds.contains(element.getRoomId())) {
                            selectionChanged = true;
                            break;
                        }
                    }

                    if (selectionChanged) {
                        enableConfirmButton();
                    } else {
                        disableConfirmButton();
                    }

                } else {
                    enableConfirmButton();
                }
            }
        });
    }

    @Override
    public void showRooms(List<RoomAuthBean> rooms) {
        // With no member, rooms whose ids were preselected are marked auth. With a member, rooms
        // the server marks auth are recorded as the starting selection.
        for (RoomAuthBean bean : rooms) {
            if (memberId == 0L) {
                if (selectedRoomIds.contains(bean.getRoomId())) {
                    bean.setAuth(true);
                }
            } else if (bean.isAuth()) {
                selectedRoomIds.add(bean.getRoomId());
            }
        }

        adapter.setItems(RoomPickAdapter.buildItems(this, rooms));
        adapter.notifyDataSetChanged();
        // The empty view shows only when no rooms came back.
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectedRooms(List<RoomAuthBean> selectedRooms) {
        // The copy is an ArrayList because putParcelableArrayListExtra requires that type.
        ArrayList<RoomAuthBean> selectedRoomList = new ArrayList<>(selectedRooms.size());
        selectedRoomList.addAll(selectedRooms);
        Intent data = new Intent();
        data.putParcelableArrayListExtra("extra_args_auth_rooms", selectedRoomList);
        setResult(RESULT_OK, data);
        ActivityUtils.finishWithCode(this, 4);
    }

    @Override
    public void showRoomLoadError(String errorCode, String error) {
        // Only the error text is shown, and errorCode is not used.
        FamilyDialogUtils.showErrorDialog(this, error, null);
    }

    @Override
    public void showRoomPickError(String errorCode, String error) {
        FamilyDialogUtils.showErrorDialog(this, error, null);
    }

    @Override
    public void loadStart() {
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtils.dismissLoading();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel: it finishes with code 4 and no result data.
        ActivityUtils.finishWithCode(this, 4);
    }

    @Override
    public String getPageName() {
        return "RoomPickActivity";
    }
}
