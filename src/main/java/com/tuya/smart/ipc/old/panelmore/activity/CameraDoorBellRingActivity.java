/*
 * Shows the doorbell ring settings of one camera as a list driven by DoorBellRingPresenter, which
 * is given this activity as its view. The presenter switches the page between an empty state with
 * a match button (showEmptyView) and the ring list (showDoorbellPrompt), and pushes list contents
 * through updateSettingList. Item checks, clicks and progress changes go straight back to the
 * presenter, and the match button starts pairing.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.DoorBellRecyclerView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;

import java.util.List;

import unnamed.DoorBellRingAdapter;
import unnamed.DoorBellRingPresenter;
import unnamed.IdResources4;
import unnamed.LayoutResources4;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.StringResources3;

public class CameraDoorBellRingActivity extends BaseCameraActivity
        implements
        ICameraDoorBellRingView,
        View.OnClickListener,
        OnItemOperateListener {

    public DoorBellRecyclerView recyclerView;
    public DoorBellRingAdapter adapter;
    public Button matchButton;
    public DrawableTextView emptyTextView;
    public DoorBellRingPresenter presenter;


    public static Intent createIntent(String storeId, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", storeId);
        return intent;
    }

    public final void initPresenter() {
        presenter = new DoorBellRingPresenter(this, mDevId, this);
    }

    @Override
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        matchButton.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        // The listener is attached only while the empty state is shown; showDoorbellPrompt removes
        // it again.
        matchButton.setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringResources3.ipc_settings_ring);
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
    }

    public final void initView() {
        adapter = new DoorBellRingAdapter(this, this);

        matchButton = (Button)findViewById(IdResources4.btn_do_match_ring);
        emptyTextView = (DrawableTextView) findViewById(IdResources4.dtv_ring_not_exist);
        recyclerView = (DoorBellRecyclerView) findViewById(IdResources4.rv_ring);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The match button starts without a listener until the presenter asks for the empty state.
        matchButton.setOnClickListener(null);
    }

    @Override
    public void onChecked(String s, boolean isChecked) {
        presenter.setChecked(s, isChecked);

    }

    @Override
    public void onClick(String s) {
        presenter.onItemClick(s);
    }

    @Override
    public void onProgressChanged(String s, int i) {
        presenter.setProgress(s, i);
    }

    @Override
    public void onSwitched(String s, boolean isSwitched) {
        //none
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources4.camera_activity_door_bell_ring);
        // Views and the toolbar are set up before the presenter is created, so the fields its view
        // callbacks use are already set.
        initView();
        initToolbar();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class teardown.
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void showDoorbellPrompt() {
        matchButton.setVisibility(View.GONE);
        matchButton.setOnClickListener(null);
        emptyTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        // Replaces the adapter's items and redraws the whole list rather than single rows.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the match button is acted on here; any other view passed to this listener is
        // ignored.
        if(IdResources4.btn_do_match_ring == v.getId()){
            presenter.startMatch();
        }
    }

    @Override
    public String getPageName() {
        return "CameraDoorBellRingActivity";
    }
}
