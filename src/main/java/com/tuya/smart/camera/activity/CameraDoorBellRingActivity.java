/*
 * Doorbell ring settings screen for the camera named by the extra_camera_uuid extra. After
 * BaseCameraActivity resolves mDevId, onCreate builds the views, the toolbar and a
 * CameraDoorBellRingPresenter bound to that id. The presenter then chooses between the empty state
 * with a match button and the ring list, and fills the list through updateSettingList. Row clicks,
 * checks and progress changes from the adapter, and taps on the match button, are forwarded to the
 * presenter.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.tuya.smart.camera.R;
import com.tuya.camera.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.presenter.CameraDoorBellRingPresenter;
import com.tuya.smart.camera.view.ICameraDoorBellRingView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;

import java.util.List;

public class CameraDoorBellRingActivity extends BaseCameraActivity implements View.OnClickListener, OnItemOperateListener, ICameraDoorBellRingView {
    private static final String TAG = "CameraDoorBellRingActivity";
    private CameraDoorBellRingPresenter mPresenter;
    protected CameraSettingCommonRecycleAdapter mAdapter;
    private Button mBtnMatchRing;
    private DrawableTextView mDtvNoRingView;
    private RecyclerView mRvRing;

    /**
     * Builds the launch intent without starting it; the id goes under the extra key that
     * BaseCameraActivity reads in checkDevId.
     */
    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        Intent it = new Intent(context, CameraDoorBellRingActivity.class);
        it.putExtra("extra_camera_uuid", devId);
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_door_bell_ring);
        initView();
        initToolbar();
        // Runs last so the presenter receives the mDevId resolved by super.onCreate.
        initPresent();
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        setDisplayHomeAsUpEnabled();
    }


    private void initPresent() {
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(CameraDoorBellRingActivity.this, this);
        mBtnMatchRing = (Button) findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = (DrawableTextView) findViewById(R.id.dtv_ring_not_exist);
        mRvRing = (RecyclerView) findViewById(R.id.rv_ring);
        LinearLayoutManager manager = new LinearLayoutManager(CameraDoorBellRingActivity.this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRvRing.setLayoutManager(manager);
        mRvRing.setAdapter(mAdapter);

        // The match button starts with no listener and gets one only in showNoMatchRingView, so
        // taps do nothing until the presenter reports no ring.
        mBtnMatchRing.setOnClickListener(null);
    }

    @Override
    public void showNoMatchRingView() {
        mRvRing.setVisibility(View.GONE);
        mBtnMatchRing.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        mBtnMatchRing.setOnClickListener(this);
    }

    @Override
    public void showMatchRingView() {
        mBtnMatchRing.setVisibility(View.GONE);
        // Removing the listener as well as hiding the button keeps addRing from being triggered
        // while the list is shown.
        mBtnMatchRing.setOnClickListener(null);
        mDtvNoRingView.setVisibility(View.GONE);
        mRvRing.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(String id) {
        mPresenter.onClicked(id);

    }

    /**
     * Switch toggles from the adapter are ignored on this screen; only clicks, checks and progress
     * changes reach the presenter.
     */
    @Override
    public void onSwitched(String id, boolean isSwitchedOn) {

    }

    @Override
    public void onChecked(String id, boolean isSwitchedOn) {
        mPresenter.onChecked(id, isSwitchedOn);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        mPresenter.onProgressChanged(id, progress);

    }

    @Override
    public void onClick(View v) {
        // The match button is the only view given this listener, and only while no ring is
        // matched.
        if (R.id.btn_do_match_ring == v.getId()) {
            mPresenter.addRing();
        }
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> menuBeanList) {
        mAdapter.setItems(menuBeanList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected String getPageName() {
        return TAG;
    }
}
