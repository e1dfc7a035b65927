/*
 * Shows a selectable list for one camera and forwards check events to
 * CameraTimeZoneSelectPresenter; switch and click callbacks do nothing. The presenter is created
 * in onCreate through initPresenter from mDevId and receives pause, resume and destroy before the
 * matching base-class calls.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraTimeZoneSelectPresenter;
import unnamed.StringRes5;

public class CameraTimeZoneSelectActivity extends BaseListActivity {
    public CameraTimeZoneSelectPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * Passes this activity for both of the presenter's first two parameters together with mDevId;
     * called only from onCreate.
     */
    public final void initPresenter(){
        presenter = new CameraTimeZoneSelectPresenter(this, this, mDevId);
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_motion_sensitivity_settings);
    }

    @Override
    public void onDestroy() {
        // Not null-checked, so this relies on onCreate having run initPresenter.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSwitched(String identification, boolean isOpen) {
        //不需要
    }

    @Override
    public void onClick(String identification) {
        //不需要
    }

    /**
     * Each checked item's identification and state go straight to the presenter.
     */
    @Override
    public void onChecked(String identification, boolean checked) {
        presenter.onItemChecked(identification, checked);
    }
}
