/*
 * Shows the doorbell-ring matching screen for one camera and passes its state to a
 * DoorBellRingPresenter. onCreate inflates the layout, binds the match button and the not-exist
 * text, sets up the toolbar, and only then builds the presenter from the activity and the
 * inherited mDevId. The presenter drives the screen through two callbacks: onRingStart closes it,
 * and onRingStop reveals the button and text and wires the button so a tap calls matchRing. The
 * presenter's onResume, onPause and onDestroy follow the activity lifecycle.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.ipc.panelmore.view.ICameraDoorBellRingView;

import unnamed.CameraStringIds;
import unnamed.CameraViewIds;
import unnamed.DoorBellRingPresenter;
import unnamed.LayoutRes4;

public class CameraMatchDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView, View.OnClickListener {

    public DoorBellRingPresenter presenter;
    public Button matchButton;
    public DrawableTextView notExistText;

    /**
     * Builds the launch intent and stores the camera id under "extra_camera_uuid". Here the id
     * comes before the Context, unlike CameraMicSensitivitySettingActivity.newIntent.
     */
    public static Intent newIntent(String uuid, Context context){
        Intent intent = new Intent(context,CameraMatchDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing without it.
        // The presenter is created last, so the views its callbacks update are already bound.
        setContentView(LayoutRes4.camera_activity_newui_door_bell_ring);
        initView();
        initToolbar();
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new DoorBellRingPresenter(this,mDevId,this);
    }

    public final void initView() {
        matchButton = (Button)findViewById(CameraViewIds.btn_do_match_ring);
        notExistText = (DrawableTextView)findViewById(CameraViewIds.dtv_ring_not_exist);
        // The button starts with no listener, so taps do nothing until onRingStop attaches this
        // activity as its handler.
        matchButton.setOnClickListener(null);
    }

    @Override
    public String getPageName() {
        return "CameraMatchDoorBellRingActivity";
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(CameraStringIds.ipc_settings_ring);
        // Passing null makes the override below install the default navigation handler, which goes
        // back.
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        // Without a toolbar nothing is set, not even the navigation content description.
        if(mToolBar == null) return;
        mToolBar.setNavigationContentDescription(getResources().getString(CameraStringIds.auto_test_toolbar_navigation));
        if (listener != null) {
            mToolBar.setNavigationOnClickListener(listener);
        } else {
            mToolBar.setNavigationOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the match button is acted on; any other view routed here is just tracked.
        if (CameraViewIds.btn_do_match_ring == v.getId()) {
            presenter.matchRing();
        }
    }

    @Override
    public void onRingStart() {
        finish();
    }

    @Override
    public void onRingStop() {
        matchButton.setVisibility(View.VISIBLE);
        notExistText.setVisibility(View.VISIBLE);
        // A second onRingStop only sets the same listener again.
        matchButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The presenter hears of resume before the base class handles it, and onPause likewise
        // notifies it before the base class pauses.
        if(presenter != null)
            presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if(presenter != null)
            presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
