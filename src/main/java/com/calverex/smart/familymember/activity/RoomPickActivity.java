/*
 * Lets the user choose which rooms of a home a member may use, starting from the rooms the
 * presenter loads for the home and member ids given in the intent. With a member id, saving asks
 * the presenter to store the rights. With member id 0, rooms passed in the extras start out
 * checked, and the chosen rooms go straight back to the caller. selectedRoomIds holds the starting
 * selection, and the adapter's listener compares the current choices against it to turn save on or
 * off. Cancel, back and both result paths finish with the same animation argument 4.
 */
package com.calverex.smart.familymember.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.adapter.RoomPickAdapter;
import com.calverex.smart.familymember.presenter.RoomPickPresenter;
import com.calverex.smart.familymember.view.IRoomPickView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint({"ThingCheckDestroy"})
public class RoomPickActivity extends BaseActivity implements IRoomPickView {

    private RoomPickPresenter presenter;
    private RoomPickAdapter adapter;
    private TextView saveButton;
    private View emptyView;
    private long homeId;
    private long memberId;
    // Starting selection that is compared against the adapter's current choices. It is filled from
    // the "extra_args_selections" extra when there is no member, or from rooms the server already
    // marks as authorized.
    private Set<Long> selectedRoomIds = new HashSet<>();

    private void disableSaveButton() {
        this.saveButton.setEnabled(false);
        this.saveButton.setTextColor(ContextCompat.getColor(this, R.color.a));
    }

    private void enableSaveButton() {
        this.saveButton.setEnabled(true);
        this.saveButton.setTextColor(ContextCompat.getColor(this, R.color.f));
    }

    // Reached only after the user confirms the dialog opened by the save button.
    // getAuthorizedRooms gives the adapter's currently authorized rooms.
    private void saveSelection() {
        ArrayList<RoomAuthBean> selectedRooms = this.adapter.getAuthorizedRooms();
        // When there is no member, nothing is stored on the server. The selection goes back to the
        // caller with RESULT_OK.
        if (this.memberId == 0) {
            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("extra_args_auth_rooms", selectedRooms);
            setResult(Activity.RESULT_OK, resultIntent);
            ActivityUtils.finishActivityWithAnim(this, 4);
            return;
        }
        // With a member, the presenter stores the rights. showRoomList then returns the list it is
        // given and closes the screen.
        this.presenter.saveRoomAuth(this.homeId, this.memberId, selectedRooms);
    }

    private void setupToolbar() {
        setDisplayHomeAsCancel();
        // The toolbar's cancel view closes the screen without setting a result, just like the back
        // button.
        ViewGroup toolbar = this.mToolBar;
        if (toolbar != null) {
            toolbar.findViewById(R.id.z0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    ActivityUtils.finishActivityWithAnim(RoomPickActivity.this, 4);
                }
            });
        }
        this.saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FamilyDialogUtils.showConfirmAndCancelDialog(RoomPickActivity.this, RoomPickActivity.this.getString(R.string.T), null, RoomPickActivity.this.getString(R.string.S), RoomPickActivity.this.getString(R.string.z), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        RoomPickActivity.this.saveSelection();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        });
        this.saveButton.setText(R.string.G);
        disableSaveButton();
    }

    // Runs before initView, yet the adapter is filled only later in showSelectedRooms, after the
    // presenter's room request returns.
    private void initData() {
        Intent intent = getIntent();
        this.homeId = intent.getLongExtra("extra_args_home_id", 0);
        this.memberId = intent.getLongExtra("extra_args_member_id", 0);
        String debugLog = "req data with home id : " + this.homeId + ", uid : " + this.memberId;
        if (this.homeId == 0) {
            finish();
        }
        if (this.memberId == 0) {
            // Preselections from the caller are read only when there is no member id. With a
            // member, the server's existing rights define the selection instead.
            long[] selectedRooms = intent.getLongArrayExtra("extra_args_selections");
            if (!(selectedRooms == null || selectedRooms.length == 0)) {
                for (long roomId : selectedRooms) {
                    this.selectedRoomIds.add(Long.valueOf(roomId));
                }
            }
        }
        this.presenter = new RoomPickPresenter(this, this);
        this.presenter.requestRooms(this.homeId, this.memberId);
    }

    private void initView() {
        this.adapter = new RoomPickAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.i0);
        this.emptyView = findViewById(R.id.W);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnSelectionChangeListener(new RoomPickAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                ArrayList<RoomAuthBean> currentRooms = RoomPickActivity.this.adapter.getAuthorizedRooms();
                if (currentRooms.size() == RoomPickActivity.this.selectedRoomIds.size()) {
                    boolean hasNewSelection = false;
                    for (RoomAuthBean room : currentRooms) {
                        if (room.isAuth() && !RoomPickActivity.this.selectedRoomIds.contains(room.getRoomId())) {
                            hasNewSelection = true;
                            break;
                        }
                    }
                    if (hasNewSelection) {
                        RoomPickActivity.this.enableSaveButton();
                    } else {
                        RoomPickActivity.this.disableSaveButton();
                    }
                } else {
                    RoomPickActivity.this.enableSaveButton();
                }
            }
        });
    }

    @Override
    public void showRoomError(String errorCode, String errorMsg) {
        FamilyDialogUtils.showTipDialog(this, errorMsg, null);
    }

    @Override
    public void showRoomList(List<RoomAuthBean> list) {
        ArrayList<RoomAuthBean> authBeans = new ArrayList<>(list.size());
        authBeans.addAll(list);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_args_auth_rooms", authBeans);
        setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivityWithAnim(this, 4);
    }

    @Override
    public void showSelectedRooms(List<RoomAuthBean> list) {
        for (RoomAuthBean room : list) {
            if (this.memberId == 0) {
                if (this.selectedRoomIds.contains(room.getRoomId())) {
                    room.setAuth(true);
                }
            } else if (room.isAuth()) {
                this.selectedRoomIds.add(room.getRoomId());
            }
        }
        this.adapter.setItems(RoomPickAdapter.buildItems(this, list));
        this.adapter.notifyDataSetChanged();
        // The empty view shows only for an empty room
        // list.
        this.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRoomToast(String errorCode, String errorMsg) {
        FamilyDialogUtils.showTipDialog(this, errorMsg, null);
    }

    @Override
    public void stopRefreshing() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void clearState() {
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finishActivityWithAnim(this, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);
        initData();
        initToolbar();
        setupToolbar();
        initView();
        setTitle(getString(R.string.I));
    }

    @Override
    protected String getPageName() {
        return "RoomPickActivity";
    }
}
