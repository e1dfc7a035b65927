/*
 * Door bell ring settings screen with two layouts: a ring state with a tip and an action button,
 * and a list state with setting rows. showRingState, showListState and updateSettingList switch
 * between them and fill the rows. Adapter events (checked, item click, progress) and the action
 * button go to CameraDoorBellRingPresenter. onCreate builds the views and toolbar before creating
 * the presenter, so the widgets exist for any call the presenter makes on this view; the device id
 * is the inherited mDevId.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.view.DoorBellRecyclerView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraDoorBellRingPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

public class CameraDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView,
        View.OnClickListener, OnItemOperateListener {
    protected CameraSettingCommonRecycleAdapter adapter;
    private CameraDoorBellRingPresenter presenter;
    private DrawableTextView doorBellTip;
    private Button actionButton;
    private DoorBellRecyclerView doorBellList;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initPresenter() {
        presenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    private void initView() {
        adapter = new CameraSettingCommonRecycleAdapter(this, this);
        actionButton = (Button) findViewById(R.id.btn_action);
        doorBellTip = (DrawableTextView) findViewById(R.id.tv_door_bell_tip);
        doorBellList = (DoorBellRecyclerView) findViewById(R.id.rv_door_bell);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doorBellList.setLayoutManager(manager);
        doorBellList.setAdapter(adapter);
        // Starts with no listener; showRingState attaches this activity and showListState removes
        // it again, so the button only acts in the ring state.
        actionButton.setOnClickListener(null);
    }

    @Override
    protected String getPageName() {
        return "CameraDoorBellRingActivity";
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.door_bell_ring_title);
        setDisplayHomeAsUpEnabled(
                ToolbarIcon.BACK.getResId(),
                null
        );
    }

    @Override
    public void showRingState() {
        doorBellList.setVisibility(View.GONE);

        actionButton.setVisibility(View.VISIBLE);
        doorBellTip.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void showListState() {
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(null);

        doorBellTip.setVisibility(View.GONE);
        doorBellList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChecked(String dpId, boolean checked) {
        presenter.onItemChecked(dpId, checked);
    }

    /**
     * Row click from the adapter; the View overload below handles the action button.
     */
    @Override
    public void onClick(String dpId) {
        presenter.onItemClick(dpId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_door_bell_ring);
        initView();
        initToolbar();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(String dpId, int progress) {
        presenter.onItemProgressChanged(dpId, progress);
    }

    /**
     * Switch events are not passed to the presenter.
     */
    @Override
    public void onSwitched(String dpId, boolean isChecked) {

    }

    @Override
    public void updateSettingList(List<IDisplayableItem> lists) {
        adapter.setItems(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Compares ids, so any other view using this listener is ignored; only the action button
        // gets it, and only in the ring state.
        if (R.id.btn_action == v.getId()) {
            presenter.onActionButtonClick();
        }
    }
}
