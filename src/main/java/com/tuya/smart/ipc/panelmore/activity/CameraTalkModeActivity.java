/*
 * Lists talk-mode options for one camera; only check events are passed to CameraTalkModePresenter,
 * while switch and click callbacks are empty. The presenter is built in onCreate from mDevId and,
 * unlike the screens with pause and resume hooks, is only notified on destroy.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraTalkModePresenter;
import unnamed.StringRes5;

public class CameraTalkModeActivity extends BaseListActivity {

    public CameraTalkModePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraTalkModePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_basic_talkmode);
    }


    @Override
    public void onSwitched(String identification, boolean isOpen) {

    }

    @Override
    public void onClick(String identification) {

    }

    @Override
    public void onDestroy() {
        // Null-checked because the presenter exists only after onCreate.
        if(presenter!=null){
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onChecked(String identification, boolean checked) {
        // Each checked item's identification and state go straight to the presenter.
        presenter.onItemChecked(identification, checked);
    }
}
