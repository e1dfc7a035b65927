/*
 * Lets the user change the Onvif password of one camera, with an OnvifChangePwdPresenter doing the
 * change when the change button is tapped. onCreate reads the forced-change flag from the intent
 * before building the views, because initView hides the current-password row when the flag is set.
 * The view methods getNewPassword and getConfirmPassword expose the two entered values.
 * clearPasswordInput returns RESULT_OK to the caller and leaves the screen.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.InputPassLayout;
import com.tuya.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

import unnamed.CameraStringIds;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;
import unnamed.OnvifChangePwdPresenter;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class CameraOnvifChangePwdActivity extends BaseCameraActivity implements ICameraOnvifChangePwdView {
    public InputPassLayout currentPassLayout;
    public InputPassLayout newPassLayout;
    public OnvifChangePwdPresenter presenter;
    /**
     * The field defaults to false and getBooleanExtra also falls back to false. An intent without
     * "extra_force_change_pw" therefore gives a normal change with the current-password row shown.
     */
    public boolean forceChangePwd = false;

    public static Intent newIntent(Context context, String uuid, boolean forceChangePwd) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra("extra_force_change_pw", forceChangePwd);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceChangePwd = getIntent().getBooleanExtra("extra_force_change_pw", false);
        setContentView(LayoutRes4.activity_on_vif_change_pwd);
        initView();
        presenter = new OnvifChangePwdPresenter(this, this, mDevId);
    }

    public final void initView() {
        initToolbar();
        setTitle(getString(CameraStringIds.ipc_settings_onvif_change_pwd));
        setDisplayHomeAsUpEnabled(null);

        currentPassLayout = (InputPassLayout) findViewById(CameraViewIds.input_current_pass_layout);
        newPassLayout = (InputPassLayout) findViewById(CameraViewIds.input_new_pass_layout);

        // The listener reads the presenter field at tap time, so it sees the presenter that
        // onCreate assigns after initView returns.
        ViewUtil.setClickListener(findViewById(CameraViewIds.tv_change_pass), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.changePassword();
            }
        });
        if(forceChangePwd) {
            findViewById(CameraViewIds.ll_current_pass).setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Returns the current-password field's text, not the new password; the new-password field's
     * text comes from getConfirmPassword.
     */
    @Override
    public String getNewPassword() {
        // in a forced change the current-password field is hidden, so "admin" is used instead
        return forceChangePwd ? "admin" : currentPassLayout.getInputText();
    }

    @Override
    public String getConfirmPassword() {
        return newPassLayout.getInputText();
    }

    @Override
    public void clearPasswordInput() {
        // The result is set before leaving, so the caller receives RESULT_OK rather than a cancel.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
